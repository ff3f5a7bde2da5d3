/*
 * Shows one of three HTML text resources in a title-less dialog, chosen by a string argument: the
 * privacy policy, the terms of use, or a welcome text as the fallback. The close button is the
 * only handled click, and it dismisses the dialog.
 */
package com.valdelio.plantsnap.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.databinding.FragmentPrivacyDialogBinding;

public class PrivacyDialogFragment extends DialogFragment implements View.OnClickListener {

    private FragmentPrivacyDialogBinding binding;

    public PrivacyDialogFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            // The dialog fills the screen width while its height wraps the content.
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Starting from an empty string means that, without arguments, the comparisons below fall
        // through to the welcome text.
        String privacyVal = "";

        if (getArguments() != null) {
            // Read under the key "pivacy"; callers must put their value under this same key.
            privacyVal = getArguments().getString("pivacy");
        }

        binding.ibClose.setOnClickListener(this);
        // Matching is case-sensitive; any value other than exactly "Privacy" or "Terms" shows the
        // welcome text.
        if (privacyVal.equals("Privacy")) {
            binding.privacyTittle.setText("Privacy Policy");
            // Html.fromHtml turns the resource's markup into styled text for the view.
            binding.privacyText.setText(Html.fromHtml(getString(R.string.privacy_policy)));
        }else if (privacyVal.equals("Terms")) {
            binding.privacyTittle.setText("Terms of Use");
            binding.privacyText.setText(Html.fromHtml(getString(R.string.terms)));
        }else {
            binding.privacyTittle.setText("Welcome to PlantSnap");
            binding.privacyText.setText(Html.fromHtml(getString(R.string.firebase)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibClose:
                dismiss();
                break;

            default:
                break;
        }
    }
}
