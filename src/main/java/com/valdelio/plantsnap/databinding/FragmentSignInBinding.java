/*
 * Holds the sign-in layout's user name and password fields and its sign-in, forgot-password and
 * sign-up buttons. bind validates the root's tag, mapBindings fills a six-slot array whose slot 0
 * is the root layout, and each field is cast from its slot once and never reassigned. The lone
 * dirty bit is set by invalidateAll and cleared by executeBindings, both under the binding's lock.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valdelio.plantsnap.R;

/**
 * Holds the sign-in page's views: user name, password and the three buttons.
 */
public class FragmentSignInBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Listing order sets the slots: user name 1, password 2, then the three buttons 3 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etUserName, 1);
        sViewsWithIds.put(R.id.etPassword, 2);
        sViewsWithIds.put(R.id.btnSignIn, 3);
        sViewsWithIds.put(R.id.btnForgotPwd, 4);
        sViewsWithIds.put(R.id.btnSignUp, 5);
    }

    public FragmentSignInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnForgotPwd = (Button) bindings[4];
        this.btnSignIn = (Button) bindings[3];
        this.btnSignUp = (Button) bindings[5];
        this.etPassword = (EditText) bindings[2];
        this.etUserName = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty last, after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the lock so a concurrent invalidateAll is seen.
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
        // No observable field is bound, so no change is ever reported.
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
    public final Button btnForgotPwd;
    public final Button btnSignIn;
    public final Button btnSignUp;
    public final EditText etPassword;
    public final EditText etUserName;
    private final LinearLayout mboundView0;

    public static FragmentSignInBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's ends in an exception naming that tag.
        if (!"layout/fragment_sign_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignInBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
