/*
 * Translates between layout resource ids, the tags on inflated layout roots and binding classes
 * for the data binding library. getLayoutId turns a root's tag into a layout id. getDataBinder
 * turns that id and the root view into the layout's binding. convertBrIdToString turns a variable
 * id from BR into its name. Each lookup is a switch over the same fifteen layouts, so a new
 * bindable layout needs a case in both getLayoutId and getDataBinder, and unknown input gives 0 or
 * null rather than an error.
 */
package android.databinding;

import com.valdelio.plantsnap.BR;
import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.databinding.*;

/**
 * Maps each layout of the app to its binding class, as DataBindingUtil and ViewDataBinding expect.
 */
class DataBinderMapper {
    /**
     * Minimum API level, 16, that the app's bindings are built for.
     */
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Delegates to the layout's own bind method; for example R.layout.fragment_my_feed yields a
     * FragmentMyFeedBinding over that root. For the bindings shown, bind checks that the root's
     * tag is layout/<name>_0 and throws otherwise. A layout id with no case returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
            case R.layout.adapter_my_feed:
                return AdapterMyFeedBinding.bind(view, bindingComponent);
            case R.layout.adapter_suggestion:
                return AdapterSuggestionBinding.bind(view, bindingComponent);
            case R.layout.adapter_trending:
                return AdapterTrendingBinding.bind(view, bindingComponent);
            case R.layout.fragment_about:
                return FragmentAboutBinding.bind(view, bindingComponent);
            case R.layout.fragment_categorized_dialog:
                return FragmentCategorizedDialogBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_feed:
                return FragmentMyFeedBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_feed_dialog:
                return FragmentMyFeedDialogBinding.bind(view, bindingComponent);
            case R.layout.fragment_plant_details_dialog:
                return FragmentPlantDetailsDialogBinding.bind(view, bindingComponent);
            case R.layout.fragment_privacy_dialog:
                return FragmentPrivacyDialogBinding.bind(view, bindingComponent);
            case R.layout.fragment_profile:
                return FragmentProfileBinding.bind(view, bindingComponent);
            case R.layout.fragment_reset_password_dialog:
                return FragmentResetPasswordDialogBinding.bind(view, bindingComponent);
            case R.layout.fragment_sign_in:
                return FragmentSignInBinding.bind(view, bindingComponent);
            case R.layout.fragment_sign_up:
                return FragmentSignUpBinding.bind(view, bindingComponent);
            case R.layout.fragment_snap:
                return FragmentSnapBinding.bind(view, bindingComponent);
            case R.layout.fragment_trending:
                return FragmentTrendingBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout of the app has a merge root.
        return null;
    }

    /**
     * Turns a root view's tag back into its layout id, so the tag layout/fragment_sign_in_0 gives
     * R.layout.fragment_sign_in. A null tag, or one that matches no case, gives 0, which no
     * Android resource id uses.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/adapter_my_feed_0":
                return R.layout.adapter_my_feed;
            case "layout/adapter_suggestion_0":
                return R.layout.adapter_suggestion;
            case "layout/adapter_trending_0":
                return R.layout.adapter_trending;
            case "layout/fragment_about_0":
                return R.layout.fragment_about;
            case "layout/fragment_categorized_dialog_0":
                return R.layout.fragment_categorized_dialog;
            case "layout/fragment_my_feed_0":
                return R.layout.fragment_my_feed;
            case "layout/fragment_my_feed_dialog_0":
                return R.layout.fragment_my_feed_dialog;
            case "layout/fragment_plant_details_dialog_0":
                return R.layout.fragment_plant_details_dialog;
            case "layout/fragment_privacy_dialog_0":
                return R.layout.fragment_privacy_dialog;
            case "layout/fragment_profile_0":
                return R.layout.fragment_profile;
            case "layout/fragment_reset_password_dialog_0":
                return R.layout.fragment_reset_password_dialog;
            case "layout/fragment_sign_in_0":
                return R.layout.fragment_sign_in;
            case "layout/fragment_sign_up_0":
                return R.layout.fragment_sign_up;
            case "layout/fragment_snap_0":
                return R.layout.fragment_snap;
            case "layout/fragment_trending_0":
                return R.layout.fragment_trending;
        }
        return 0;
    }

    /**
     * Gives the name of a BR variable id, so 2 gives listener; any id outside 0 to 3 gives null.
     */
    String convertBrIdToString(int id) {
        switch(id) {
            case BR._all:
                return "_all";
            case BR.item:
                return "item";
            case BR.listener:
                return "listener";
            case BR.position:
                return "position";
        }
        return null;
    }
}
