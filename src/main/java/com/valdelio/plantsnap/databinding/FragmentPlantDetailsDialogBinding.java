/*
 * Binding that only looks up the plant details dialog's views and exposes them as fields. It
 * declares no variables and executeBindings changes nothing, so whoever holds the binding fills
 * the views directly. Views are found by id through sViewsWithIds rather than by binding tags, and
 * bind checks the root's tag before constructing.
 */
package com.valdelio.plantsnap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdelio.plantsnap.R;

/**
 * Holds the plant details dialog's views: close button, picture, map and one text per field.
 */
public class FragmentPlantDetailsDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids use slots 1 to 18; for example R.id.tvGenus maps to slot 14, which is read back as
     * tvGenus.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibClose, 1);
        sViewsWithIds.put(R.id.ivPicture, 2);
        sViewsWithIds.put(R.id.ivMap, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSymbol, 5);
        sViewsWithIds.put(R.id.tvFamily, 6);
        sViewsWithIds.put(R.id.tvKingdom, 7);
        sViewsWithIds.put(R.id.tvSubKingdom, 8);
        sViewsWithIds.put(R.id.tvDivision, 9);
        sViewsWithIds.put(R.id.tvSuperDivision, 10);
        sViewsWithIds.put(R.id.tvClass, 11);
        sViewsWithIds.put(R.id.tvSubClass, 12);
        sViewsWithIds.put(R.id.tvOrder, 13);
        sViewsWithIds.put(R.id.tvGenus, 14);
        sViewsWithIds.put(R.id.tvSpecies, 15);
        sViewsWithIds.put(R.id.tvDuration, 16);
        sViewsWithIds.put(R.id.tvHabitat, 17);
        sViewsWithIds.put(R.id.tvUrl, 18);
    }

    public FragmentPlantDetailsDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size, 19, is the root plus the 18 mapped ids; a new view needs a new slot here
        // and a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Views found by id keep their tags; only the root's binding tag is cleared below.
        this.ibClose = (ImageButton) bindings[1];
        this.ivMap = (ImageView) bindings[3];
        this.ivPicture = (ImageView) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvClass = (TextView) bindings[11];
        this.tvDivision = (TextView) bindings[9];
        this.tvDuration = (TextView) bindings[16];
        this.tvFamily = (TextView) bindings[6];
        this.tvGenus = (TextView) bindings[14];
        this.tvHabitat = (TextView) bindings[17];
        this.tvKingdom = (TextView) bindings[7];
        this.tvOrder = (TextView) bindings[13];
        this.tvSpecies = (TextView) bindings[15];
        this.tvSubClass = (TextView) bindings[12];
        this.tvSubKingdom = (TextView) bindings[8];
        this.tvSuperDivision = (TextView) bindings[10];
        this.tvSymbol = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[4];
        this.tvUrl = (TextView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit means a full bind, which does nothing here beyond clearing the
                // flags.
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
        // No variables exist, so every id is rejected with false.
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
    /**
     * These views are public for the holder of the binding to fill; the ScrollView root stays
     * private.
     */
    public final ImageButton ibClose;
    public final ImageView ivMap;
    public final ImageView ivPicture;
    private final ScrollView mboundView0;
    public final TextView tvClass;
    public final TextView tvDivision;
    public final TextView tvDuration;
    public final TextView tvFamily;
    public final TextView tvGenus;
    public final TextView tvHabitat;
    public final TextView tvKingdom;
    public final TextView tvOrder;
    public final TextView tvSpecies;
    public final TextView tvSubClass;
    public final TextView tvSubKingdom;
    public final TextView tvSuperDivision;
    public final TextView tvSymbol;
    public final TextView tvTitle;
    public final TextView tvUrl;

    public static FragmentPlantDetailsDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/fragment_plant_details_dialog_0 is accepted; any other tag
        // throws RuntimeException.
        if (!"layout/fragment_plant_details_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlantDetailsDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
