/*
 * Binds one trending card to a TrendingModel item, a click listener and a position, filling an
 * image and two text views and passing card clicks on. Each setter sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose inputs changed. The constructor maps the four views from the root, creates
 * the click callback and calls invalidateAll, so the first pass fills every view and attaches the
 * click listener. The bind methods check the root's tag before they build the binding.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.plantsnap.BR;
import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.model.TrendingModel;
import com.valdelio.plantsnap.utils.BindingUtils;
import com.valdelio.plantsnap.utils.Events;

public class AdapterTrendingBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * No included layouts and no views looked up by id: the four views are reached only by their
     * index in the array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private com.valdelio.plantsnap.model.TrendingModel mItem;
    /**
     * May stay null, in which case card clicks are dropped in _internalCallbackOnClick.
     */
    private com.valdelio.plantsnap.utils.Events.RecyclerViewClickListener mListener;
    /**
     * Boxed and may be null; it is handed to the listener as is, never unboxed here.
     */
    private Integer mPosition;
    // listeners
    private final android.view.View.OnClickListener mCallback5;

    public AdapterTrendingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, one per bound view: 0 is the root CardView, 1 the image, 2 and 3 the two
        // text views, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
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
        mCallback5 = new OnClickListener(this, 1);
        // Marks only the full-invalidation flag (0x8). Because the item check masks with 0x9, this
        // one bit also makes the first pass fill the image and texts, with null values if no item
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them, since 0x8 alone already covers every view
        // update in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter.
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
                setItem((com.valdelio.plantsnap.model.TrendingModel) variable);
                break;
            case BR.listener :
                setListener((com.valdelio.plantsnap.utils.Events.RecyclerViewClickListener) variable);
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

    /**
     * The field is written before flag 0x1 is set, so the pass that follows reads the new item. A
     * null item gives a null name and the text "Times Snapped: null".
     */
    public void setItem(TrendingModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public TrendingModel getItem() {
        return mItem;
    }
    /**
     * Flag 0x2 triggers no view update in executeBindings, because the listener is only read when
     * a click happens.
     */
    public void setListener(Events.RecyclerViewClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public Events.RecyclerViewClickListener getListener() {
        return mListener;
    }
    /**
     * Like the listener, the position (flag 0x4) only matters at click time and changes no view.
     */
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }

    /**
     * No observable fields are watched, so changes made inside a TrendingModel after setItem show
     * only after another setItem or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during the
        // view updates keeps its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timesSnappedItemCnt = null;
        java.lang.String itemDefUrl = null;
        java.lang.String itemCnt = null;
        java.lang.String itemName = null;
        com.valdelio.plantsnap.model.TrendingModel item = mItem;
        com.valdelio.plantsnap.utils.Events.RecyclerViewClickListener listener = mListener;
        java.lang.Integer position = mPosition;

        // Mask 0x9 is item (0x1) or full invalidation (0x8). After setItem the flags are 0x1, and
        // 0x1 & 0x9 = 1, so the strings are rebuilt; after setPosition alone, 0x4 & 0x9 = 0 and
        // this block is skipped.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null item the three strings stay null, yet the counter still reads "Times
                // Snapped: null" because string concatenation prints null.
                if (item != null) {
                    // read item.cnt
                    itemCnt = item.cnt;
                    // read item.def_url
                    itemDefUrl = item.def_url;
                    // read item.name
                    itemName = item.name;
                }

                // read ("Times Snapped: ") + (item.cnt)
                timesSnappedItemCnt = "Times Snapped: " + itemCnt;
        }
        // The same callback object serves every item, so it is attached only on full invalidation,
        // not on each item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
        // Image and both texts are refreshed together under the same mask as the values computed
        // above.
        if ((dirtyFlags & 0x9L) != 0) {

            BindingUtils.loadImage(this.mboundView1, itemDefUrl);
            TextViewBindingAdapter.setText(this.mboundView2, itemName);
            TextViewBindingAdapter.setText(this.mboundView3, timesSnappedItemCnt);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.valdelio.plantsnap.model.TrendingModel item = mItem;
        // position
        java.lang.Integer position = mPosition;

        // listener
        com.valdelio.plantsnap.utils.Events.RecyclerViewClickListener listener = mListener;

        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // A null listener makes the click do nothing; item and position are passed even when null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(callbackArg_0, item, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static AdapterTrendingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterTrendingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterTrendingBinding>inflate(inflater, R.layout.adapter_trending, root, attachToRoot, bindingComponent);
    }
    public static AdapterTrendingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no layout params are built for the root, then hands the view to
     * bind.
     */
    public static AdapterTrendingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.adapter_trending, null, false), bindingComponent);
    }
    public static AdapterTrendingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterTrendingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's own marker string is accepted; a view from another
        // layout, or one whose tag was changed, throws.
        if (!"layout/adapter_trending_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterTrendingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
