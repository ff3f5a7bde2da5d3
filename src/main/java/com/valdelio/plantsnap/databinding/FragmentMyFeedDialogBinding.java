/*
 * Gives the owner of the my-feed dialog layout direct access to its close button, picture, title,
 * timestamp and share button. Unlike the other screens' bindings, the root LinearLayout is also
 * public, as myFeedLayout. No variables are bound, so executeBindings only clears the dirty flags
 * and setVariable refuses every id. The static table assigns slots that the constructor casts into
 * the public fields, and bind checks the root's tag before constructing.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.plantsnap.R;

public class FragmentMyFeedDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 for the id'd views; slot 0 is the root, read into myFeedLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibClose, 1);
        sViewsWithIds.put(R.id.ivPicture, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvTimeStamp, 4);
        sViewsWithIds.put(R.id.btnShare, 5);
    }

    public FragmentMyFeedDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnShare = (Button) bindings[5];
        this.ibClose = (ImageButton) bindings[1];
        this.ivPicture = (ImageView) bindings[2];
        this.myFeedLayout = (LinearLayout) bindings[0];
        this.myFeedLayout.setTag(null);
        this.tvTimeStamp = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; setting it schedules a pass that has nothing to bind.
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
        // There are no variables in this layout, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only resets the flags, so hasPendingBindings turns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public final Button btnShare;
    public final ImageButton ibClose;
    public final ImageView ivPicture;
    /**
     * Public root, so callers can change the whole dialog container, not just its children.
     */
    public final LinearLayout myFeedLayout;
    public final TextView tvTimeStamp;
    public final TextView tvTitle;

    public static FragmentMyFeedDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyFeedDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMyFeedDialogBinding>inflate(inflater, R.layout.fragment_my_feed_dialog, root, attachToRoot, bindingComponent);
    }
    public static FragmentMyFeedDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyFeedDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no layout params are made for the root, before bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.fragment_my_feed_dialog, null, false), bindingComponent);
    }
    public static FragmentMyFeedDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyFeedDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's exact tag string is rejected with a RuntimeException
        // naming the tag it had.
        if (!"layout/fragment_my_feed_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyFeedDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
