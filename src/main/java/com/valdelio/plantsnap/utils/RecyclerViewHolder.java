/*
 * Keeps a data-binding object with the view holder, so an adapter can set variables on it through
 * getBinding. The holder's item view is the binding's root view, taken in the constructor.
 */
package com.valdelio.plantsnap.utils;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    private ViewDataBinding binding;

    public RecyclerViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        binding = viewDataBinding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
