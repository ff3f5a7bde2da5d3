/*
 * Data binding for one suggestion row. The setters mark a dirty bit per variable and request a
 * rebind. executeBindings applies the item's checked state and name to one check box, and its
 * percentage with a percent sign to a text view. The single click callback on the row passes the
 * clicked view, the current item and the position to the listener.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.plantsnap.BR;
import com.valdelio.plantsnap.model.SuggestionModel;
import com.valdelio.plantsnap.utils.Events;

/**
 * Binds one suggestion to a row: its check box with the name, and the percentage. A click on the
 * row goes to the listener together with the item and position.
 */
public class AdapterSuggestionBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final CheckBox mboundView1;
    private final TextView mboundView2;
    // variables
    private SuggestionModel mItem;
    private Events.RecyclerViewClickListener mListener;
    private Integer mPosition;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public AdapterSuggestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three tagged views are collected by index: the row at 0, the check box at 1 and the
        // percentage at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-bind bit alone; executeBindings treats 0x8 like an item change
                // through its 0x9 mask.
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
                setItem((SuggestionModel) variable);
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

    public void setItem(SuggestionModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Listener and position only mark their bits. No view depends on them, because the click
     * handler reads the fields when the row is clicked.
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
            // Takes a snapshot and clears the flags under the lock, so a setter called meanwhile
            // schedules a new bind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsChecked = false;
        java.lang.String itemName = null;
        java.lang.String itemPercentage = null;
        java.lang.String itemPercentageJavaLangString = null;
        SuggestionModel item = mItem;

        // Runs for an item change or a full bind. A percentage of 87 becomes 87%. A null item
        // leaves the box unchecked and the name null, and string concatenation turns its null
        // percentage into null%.
        if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.isChecked
                    itemIsChecked = item.isChecked;
                    // read item.name
                    itemName = item.name;
                    // read item.percentage
                    itemPercentage = item.percentage;
                }

                // read (item.percentage) + ("%")
                itemPercentageJavaLangString = itemPercentage + "%";
        }
        // The row's click listener is set once, on the full bind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The same CheckBox gets both the checked state and the name as its label.
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, itemIsChecked);
            TextViewBindingAdapter.setText(this.mboundView1, itemName);
            TextViewBindingAdapter.setText(this.mboundView2, itemPercentageJavaLangString);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        SuggestionModel item = mItem;
        java.lang.Integer position = mPosition;
        Events.RecyclerViewClickListener listener = mListener;
        // With no listener the click is ignored; a position that was never set reaches the
        // listener as null.
        if ((listener) != (null)) {
            listener.onItemClick(callbackArg_0, item, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static AdapterSuggestionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/adapter_suggestion_0 is accepted; any other tag throws.
        if (!"layout/adapter_suggestion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterSuggestionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
