/*
 * Gives the snap screen access to the capture image, camera icon, demo button and the video text
 * beside it. bind checks the root's layout tag; the constructor takes a five-slot array from
 * mapBindings, casts slots 1 to 4 to their widget types and the root at slot 0 to a LinearLayout,
 * clears the root's tag and marks the binding dirty. Setting variables and watching fields both do
 * nothing.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.plantsnap.R;

/**
 * Holds the snap screen's views: the capture panel, its camera icon and the demo video controls.
 */
public class FragmentSnapBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * ivCapture and ivCamIcon are both ImageViews, so swapping their slots 1 and 2 would raise no
     * cast error but would put each image in the other's field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivCapture, 1);
        sViewsWithIds.put(R.id.ivCamIcon, 2);
        sViewsWithIds.put(R.id.btnWatchDemo, 3);
        sViewsWithIds.put(R.id.watchvideoText, 4);
    }

    public FragmentSnapBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnWatchDemo = (Button) bindings[3];
        this.ivCamIcon = (ImageView) bindings[2];
        this.ivCapture = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text view is cast from slot 4 after the root, so the order of these assignments need
        // not follow slot order.
        this.watchvideoText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to bit 0 alone before the rebind request.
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
    public final Button btnWatchDemo;
    public final ImageView ivCamIcon;
    public final ImageView ivCapture;
    private final LinearLayout mboundView0;
    public final TextView watchvideoText;

    public static FragmentSnapBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws RuntimeException.
        if (!"layout/fragment_snap_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSnapBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
