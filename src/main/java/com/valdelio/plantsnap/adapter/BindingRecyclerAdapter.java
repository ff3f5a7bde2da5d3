/*
 * Generic RecyclerView adapter that inflates one row layout through data binding. For each row it
 * sets the list element, the click listener and the row's position as binding variables.
 * MyFeedAdapter and TrendingAdapter only fix the layout id.
 */
package com.valdelio.plantsnap.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valdelio.plantsnap.BR;
import com.valdelio.plantsnap.utils.Events;
import com.valdelio.plantsnap.utils.RecyclerViewHolder;

import java.util.List;

/**
 * Shows a list through a row layout that declares the variables item, listener and position. The
 * list is the caller's own: it changes it and then notifies the adapter.
 */
public class BindingRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<T> list;
    private final Events.RecyclerViewClickListener<T> listener;
    private final int layoutId;

    public BindingRecyclerAdapter(List<T> list, Events.RecyclerViewClickListener<T> listener, int layoutId) {
        this.list = list;
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new RecyclerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        // position is the adapter position at bind time, boxed to Integer, and it stays with the
        // row until the row is bound again.
        binding.setVariable(BR.item, list.get(position));
        binding.setVariable(BR.listener, listener);
        binding.setVariable(BR.position, position);
        // Applies the values now instead of on the next frame, so a recycled row does not briefly
        // show its old item.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
