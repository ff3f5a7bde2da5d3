/*
 * Gives typed access to the close button, title and text of the text dialog layout. bind accepts
 * only a root carrying this layout's tag; the constructor then collects the views into an array by
 * slot, casts each into its field and marks the binding dirty. With no variables or expressions,
 * setVariable and onFieldChange decline everything and executeBindings only clears the dirty flag.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.plantsnap.R;

/**
 * Holds the text dialog's views: close button, title and text.
 */
public class FragmentPrivacyDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot of each child view in the array mapBindings returns; slot 0 is the root, so the three
     * ids take slots 1 to 3 and the array size is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibClose, 1);
        sViewsWithIds.put(R.id.privacyTittle, 2);
        sViewsWithIds.put(R.id.privacyText, 3);
    }

    public FragmentPrivacyDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ibClose = (ImageButton) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the root was matched by, now that the root is held in a field.
        this.mboundView0.setTag(null);
        this.privacyText = (TextView) bindings[3];
        this.privacyTittle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so hasPendingBindings stays true until executeBindings
                // resets it.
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
    public final ImageButton ibClose;
    private final LinearLayout mboundView0;
    public final TextView privacyText;
    public final TextView privacyTittle;

    public static FragmentPrivacyDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout, or one with no tag, is rejected here before the casts in
        // the constructor could fail.
        if (!"layout/fragment_privacy_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivacyDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
