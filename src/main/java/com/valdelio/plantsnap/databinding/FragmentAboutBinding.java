/*
 * Gives the about screen's owner direct references to its buttons and images so it can attach its
 * own listeners and content. No variables are bound, so setVariable always returns false and
 * executeBindings only clears the dirty flags. The static table assigns each view with an id a
 * slot in the array built in the constructor, and the public final fields are filled from those
 * slots. The bind methods accept a view only if its tag matches this layout, then construct the
 * binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdelio.plantsnap.R;

public class FragmentAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices read in the constructor; slot 0 has no entry and is
     * taken by the LinearLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fb_button, 1);
        sViewsWithIds.put(R.id.instagram_button, 2);
        sViewsWithIds.put(R.id.twitter_button, 3);
        sViewsWithIds.put(R.id.btnFeedback, 4);
        sViewsWithIds.put(R.id.btnVisitPlant, 5);
        sViewsWithIds.put(R.id.btnVisitEarth, 6);
        sViewsWithIds.put(R.id.welcomeLetter, 7);
        sViewsWithIds.put(R.id.btnPrivacy, 8);
        sViewsWithIds.put(R.id.btnTerms, 9);
    }

    public FragmentAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 covers slot 0 for the root plus slots 1 to 9 for the nine id'd views above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnFeedback = (Button) bindings[4];
        this.btnPrivacy = (Button) bindings[8];
        this.btnTerms = (Button) bindings[9];
        this.btnVisitEarth = (Button) bindings[6];
        this.btnVisitPlant = (Button) bindings[5];
        this.fbButton = (ImageView) bindings[1];
        this.instagramButton = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.twitterButton = (ImageView) bindings[3];
        this.welcomeLetter = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it makes the next pass run, although that pass has
                // nothing to update.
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
        // This layout declares no variables, so every id is refused and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass, which leaves hasPendingBindings false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Public fields are the only way to reach these views; this class never reassigns or changes
     * them after construction.
     */
    public final Button btnFeedback;
    public final Button btnPrivacy;
    public final Button btnTerms;
    public final Button btnVisitEarth;
    public final Button btnVisitPlant;
    public final ImageView fbButton;
    public final ImageView instagramButton;
    private final LinearLayout mboundView0;
    public final ImageView twitterButton;
    public final Button welcomeLetter;

    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAboutBinding>inflate(inflater, R.layout.fragment_about, root, attachToRoot, bindingComponent);
    }
    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAboutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no layout params are built for the root, then checks the
        // tag in bind.
        return bind(inflater.inflate(R.layout.fragment_about, null, false), bindingComponent);
    }
    public static FragmentAboutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, for example a root
        // inflated from a different layout.
        if (!"layout/fragment_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAboutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
