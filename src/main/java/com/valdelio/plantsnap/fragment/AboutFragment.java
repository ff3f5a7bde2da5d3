/*
 * Inflates the about layout through data binding, attaches one shared click listener to nine views
 * once the activity exists, and dispatches each tap on the view id. Web buttons go through
 * openPage to an ACTION_VIEW intent. Feedback builds a mailto intent with a subject and wraps it
 * in a chooser. The three text buttons go through showTextDialog, which attaches a Privacy
 * argument only when a value is given.
 */
package com.valdelio.plantsnap.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.databinding.FragmentAboutBinding;
import com.valdelio.plantsnap.utils.Constant;

/**
 * About screen: the social pages and sites open in the browser, feedback starts a mail, and the
 * welcome letter, privacy policy and terms open in PrivacyDialogFragment.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {

    private static final String FACEBOOK_URL = "https://www.facebook.com/YOUR_PAGE";
    private static final String INSTAGRAM_URL = "https://www.instagram.com/YOUR_PAGE";
    private static final String TWITTER_URL = "https://twitter.com/YOUR_PAGE";
    private static final String PLANT_SITE_URL = "https://YOUR_PLANT_SITE";
    private static final String EARTH_SITE_URL = "https://YOUR_EARTH_SITE";
    private static final String FEEDBACK_EMAIL = "YOUR_FEEDBACK_EMAIL";

    /**
     * Assigned in onCreateView and first read in onActivityCreated, which runs after it.
     */
    private FragmentAboutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view must be both in this array and in a case of onClick to do anything; being in the
        // array alone gives it a listener with no action.
        for (View view : new View[]{binding.fbButton, binding.instagramButton, binding.twitterButton, binding.btnFeedback,
                binding.btnVisitPlant, binding.btnVisitEarth, binding.welcomeLetter, binding.btnPrivacy, binding.btnTerms}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.fb_button:
                openPage(FACEBOOK_URL);
                break;
            case R.id.instagram_button:
                openPage(INSTAGRAM_URL);
                break;
            case R.id.twitter_button:
                openPage(TWITTER_URL);
                break;
            case R.id.btnVisitPlant:
                openPage(PLANT_SITE_URL);
                break;
            case R.id.btnVisitEarth:
                openPage(EARTH_SITE_URL);
                break;
            case R.id.btnFeedback:
                // ACTION_SENDTO with a mailto URI is answered by mail apps only.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                // The chooser asks which app to use on each tap instead of taking a default.
                startActivity(Intent.createChooser(intent, "Send feedback"));
                break;
            case R.id.welcomeLetter:
                showTextDialog(null);
                break;
            case R.id.btnPrivacy:
                showTextDialog("Privacy");
                break;
            case R.id.btnTerms:
                showTextDialog("Terms");
                break;
        }
    }

    private void openPage(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for its scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * No value shows the welcome letter; "Privacy" and "Terms" their texts.
     */
    private void showTextDialog(String privacyVal) {
        PrivacyDialogFragment dialogFragment = new PrivacyDialogFragment();
        // For the welcome letter the dialog gets no arguments at all, not an empty bundle.
        if (privacyVal != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.Privacy, privacyVal);
            dialogFragment.setArguments(bundle);
        }
        // getActivity() is null if the fragment is detached; the tag identifies the dialog in the
        // activity's fragment manager.
        dialogFragment.show(getActivity().getSupportFragmentManager(), "Privacy Dialog");
    }
}
