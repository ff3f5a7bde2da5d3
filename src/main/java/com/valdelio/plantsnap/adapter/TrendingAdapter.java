/*
 * Binding adapter for trending plants that fixes the row layout to adapter_trending; the list and
 * listener pass to the base adapter unchanged.
 */
package com.valdelio.plantsnap.adapter;

import android.content.Context;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.model.TrendingModel;
import com.valdelio.plantsnap.utils.Events;

import java.util.List;

/**
 * Trending plants as cards (adapter_trending).
 */
public class TrendingAdapter extends BindingRecyclerAdapter<TrendingModel> {

    public TrendingAdapter(Context context, List<TrendingModel> list, Events.RecyclerViewClickListener<TrendingModel> listener) {
        super(list, listener, R.layout.adapter_trending);
    }
}
