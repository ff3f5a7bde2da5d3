/*
 * Binding for a layout whose root is the RecyclerView itself, exposed as recyclerView for the
 * caller to fill. It has no variables, so setVariable always returns false and executeBindings
 * only clears the dirty flags.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Holds the feed list.
 */
public class FragmentMyFeedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public FragmentMyFeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One tagged view is collected, and index 0 is the root, so recyclerView and the root are
        // the same view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for a full bind; hasPendingBindings reports true until
                // executeBindings clears it, though no view changes.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public final RecyclerView recyclerView;

    public static FragmentMyFeedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/fragment_my_feed_0 and throws for any other tag.
        if (!"layout/fragment_my_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyFeedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
