/*
 * Exposes the views of the categorized dialog layout so its owner can drive them: two action
 * buttons and a close button, a picture, a view switcher holding a list and a text-input area, and
 * an overlay. No variables are bound; setVariable refuses every id and executeBindings only resets
 * the dirty flags. The static table gives each id'd view a fixed slot, and the constructor casts
 * each slot to its widget type and stores it in a public final field. Both bind paths check the
 * root's tag before building the binding.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valdelio.plantsnap.R;

public class FragmentCategorizedDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven views with ids take slots 1 to 11. Slot 0 is kept for the RelativeLayout root, so
     * these numbers must stay in step with the indices in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buttonLayout, 1);
        sViewsWithIds.put(R.id.btnAccept, 2);
        sViewsWithIds.put(R.id.btnDecline, 3);
        sViewsWithIds.put(R.id.ibClose, 4);
        sViewsWithIds.put(R.id.ivPicture, 5);
        sViewsWithIds.put(R.id.viewSwitcher, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.welcomeText, 8);
        sViewsWithIds.put(R.id.etUserInput, 9);
        sViewsWithIds.put(R.id.btnSubmit, 10);
        sViewsWithIds.put(R.id.overlay, 11);
    }

    public FragmentCategorizedDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0 plus the eleven id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnAccept = (Button) bindings[2];
        this.btnDecline = (Button) bindings[3];
        this.btnSubmit = (Button) bindings[10];
        this.buttonLayout = (LinearLayout) bindings[1];
        this.etUserInput = (EditText) bindings[9];
        this.ibClose = (ImageButton) bindings[4];
        this.ivPicture = (ImageView) bindings[5];
        // The root is the only view kept private; callers reach the rest through the public
        // fields.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlay = (LinearLayout) bindings[11];
        this.recyclerView = (RecyclerView) bindings[7];
        this.viewSwitcher = (ViewSwitcher) bindings[6];
        this.welcomeText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 forces one more pass, which here updates no views.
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
        // No layout variables exist, so any id returns false and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock is all this pass does, since no views depend on data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Never reassigned after construction; what they show, and the list's adapter, are left to the
     * code that holds the binding.
     */
    public final Button btnAccept;
    public final Button btnDecline;
    public final Button btnSubmit;
    public final LinearLayout buttonLayout;
    public final EditText etUserInput;
    public final ImageButton ibClose;
    public final ImageView ivPicture;
    private final RelativeLayout mboundView0;
    public final LinearLayout overlay;
    public final RecyclerView recyclerView;
    public final ViewSwitcher viewSwitcher;
    public final TextView welcomeText;

    public static FragmentCategorizedDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCategorizedDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCategorizedDialogBinding>inflate(inflater, R.layout.fragment_categorized_dialog, root, attachToRoot, bindingComponent);
    }
    public static FragmentCategorizedDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCategorizedDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params, then goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_categorized_dialog, null, false), bindingComponent);
    }
    public static FragmentCategorizedDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCategorizedDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's own tag string, so a root from another
        // layout cannot be bound by mistake.
        if (!"layout/fragment_categorized_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCategorizedDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
