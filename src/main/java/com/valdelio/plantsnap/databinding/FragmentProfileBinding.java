/*
 * Exposes the profile layout's email and name fields, its picture and its two buttons as final
 * fields. The static table gives each view id a slot, the constructor asks mapBindings for a
 * seven-slot array and casts slot by slot, and invalidateAll then queues a rebind. Because no
 * variable is declared, the only state is mDirtyFlags, guarded by the binding's own lock.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdelio.plantsnap.R;

/**
 * Holds the profile screen's views: email, names, picture and the two buttons.
 */
public class FragmentProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the order listed; a new id needs a new slot and a larger array size in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivProfile, 1);
        sViewsWithIds.put(R.id.etEmail, 2);
        sViewsWithIds.put(R.id.etFirstName, 3);
        sViewsWithIds.put(R.id.etLastName, 4);
        sViewsWithIds.put(R.id.btnUpdate, 5);
        sViewsWithIds.put(R.id.btnChangePwd, 6);
    }

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 covers the root's slot 0 plus the six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnChangePwd = (Button) bindings[6];
        this.btnUpdate = (Button) bindings[5];
        this.etEmail = (EditText) bindings[2];
        this.etFirstName = (EditText) bindings[3];
        this.etLastName = (EditText) bindings[4];
        this.ivProfile = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as a pending rebind, and the check runs under the same lock
            // the other methods use.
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
            // Reads and clears the flags under the lock invalidateAll uses, so a concurrent
            // invalidation is either consumed now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public final Button btnChangePwd;
    public final Button btnUpdate;
    public final EditText etEmail;
    public final EditText etFirstName;
    public final EditText etLastName;
    public final ImageView ivProfile;
    private final LinearLayout mboundView0;

    public static FragmentProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException carrying the actual tag when the root is not this layout's.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
