/*
 * Binding adapter for feed entries that fixes the row layout to adapter_my_feed; the list and
 * listener pass to the base adapter unchanged.
 */
package com.valdelio.plantsnap.adapter;

import android.content.Context;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.model.MyFeedModel;
import com.valdelio.plantsnap.utils.Events;

import java.util.List;

/**
 * Feed entries as cards with a close button (adapter_my_feed).
 */
public class MyFeedAdapter extends BindingRecyclerAdapter<MyFeedModel> {

    public MyFeedAdapter(Context context, List<MyFeedModel> list, Events.RecyclerViewClickListener<MyFeedModel> listener) {
        super(list, listener, R.layout.adapter_my_feed);
    }
}
