/*
 * Data binding for one feed row. Each of the three setters records which variable changed as a bit
 * in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits and
 * updates only the views they affect. Clicks on the card and on the close button come back through
 * _internalCallbackOnClick, which reads the current item, listener and position at click time.
 * bind checks the root's tag before constructing.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.plantsnap.BR;
import com.valdelio.plantsnap.model.MyFeedModel;
import com.valdelio.plantsnap.utils.BindingUtils;
import com.valdelio.plantsnap.utils.Events;

/**
 * Binds one feed entry to a card: picture, name and date. A click on the card or on its close
 * button goes to the listener together with the item and position.
 */
public class AdapterMyFeedBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageButton ibClose;
    private final CardView mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private MyFeedModel mItem;
    private Events.RecyclerViewClickListener mListener;
    private Integer mPosition;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public AdapterMyFeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the five tagged views into an array by index, with the root at 0
        // and the close button at 4; setTag(null) then drops each binding tag from the views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ibClose = (ImageButton) bindings[4];
        this.ibClose.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones initial flags with the full-bind bit, so the first executeBindings
        // sets the click listeners as well as the data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.item :
                setItem((MyFeedModel) variable);
                break;
            case BR.listener :
                setListener((Events.RecyclerViewClickListener) variable);
                break;
            case BR.position :
                setPosition((Integer) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(MyFeedModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Listener and position set only their own bits. executeBindings changes no view for them,
     * because the click handler reads the fields directly.
     */
    public void setListener(Events.RecyclerViewClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a setter running during the
            // bind schedules a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAwsUrl = null;
        java.lang.String itemName = null;
        java.lang.String itemTimestamp = null;
        MyFeedModel item = mItem;

        // 0x9 is the item bit or the full-bind bit; with a null item, the views receive null for
        // the URL, name and timestamp.
        if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.aws_url
                    itemAwsUrl = item.aws_url;
                    // read item.name
                    itemName = item.name;
                    // read item.timestamp
                    itemTimestamp = item.timestamp;
                }
        }
        // Click listeners are set only on a full bind, because mCallback1 and mCallback2 never
        // change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ibClose.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            BindingUtils.loadImages(this.mboundView1, itemAwsUrl);
            TextViewBindingAdapter.setText(this.mboundView2, itemName);
            BindingUtils.formatDate(this.mboundView3, itemTimestamp);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources (1 the card, 2 the close button) report the clicked view, item and position.
        MyFeedModel item = mItem;
        // A position that was never set reaches the listener as null; with no listener, the click
        // does nothing.
        java.lang.Integer position = mPosition;
        Events.RecyclerViewClickListener listener = mListener;
        if ((listener) != (null)) {
            listener.onItemClick(callbackArg_0, item, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static AdapterMyFeedBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root inflated from adapter_my_feed carries the tag layout/adapter_my_feed_0; any other
        // tag, null included, throws.
        if (!"layout/adapter_my_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterMyFeedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
