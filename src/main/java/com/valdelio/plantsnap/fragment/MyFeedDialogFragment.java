/*
 * Shows one feed entry in a full-width dialog with no title bar. Android calls onCreateDialog,
 * onCreateView and then onActivityCreated, so the binding exists before the fields are filled from
 * the MyFeedModel passed in the arguments. The close button dismisses the dialog, and the share
 * button sends the entry's name and picture address as plain text.
 */
package com.valdelio.plantsnap.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.databinding.FragmentMyFeedDialogBinding;
import com.valdelio.plantsnap.model.MyFeedModel;
import com.valdelio.plantsnap.utils.BindingUtils;
import com.valdelio.plantsnap.utils.Constant;

/**
 * One feed entry (argument "feed_object"): picture, name and date, with a share button.
 */
public class MyFeedDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read in onActivityCreated, which runs after it; it is null before
     * the view is inflated.
     */
    private FragmentMyFeedDialogBinding binding;
    /**
     * Kept after onActivityCreated so that onClick can build the share text from the same entry.
     */
    private MyFeedModel model;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added to the window, so this has to
        // happen here and not after the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_feed_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            // Widens the dialog window to the screen and lets its height follow the content.
            // getDialog() is null when the fragment is shown embedded rather than as a dialog.
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // The caller must put the entry in the arguments under Constant.FEED_OBJECT; every line
        // below reads it.
        model = getArguments().getParcelable(Constant.FEED_OBJECT);
        BindingUtils.loadImages(binding.ivPicture, model.aws_url);
        binding.tvTitle.setText(model.name);
        BindingUtils.formatDate(binding.tvTimeStamp, model.timestamp);

        binding.ibClose.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action.
        switch (v.getId()) {
            case R.id.ibClose:
                dismiss();
                break;

            case R.id.btnShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // For a name "Fern" the text is "Fern " followed by the picture address.
                intent.putExtra(Intent.EXTRA_TEXT, model.name + " " + model.aws_url);
                // The chooser, titled "Share via", is shown each time instead of sending straight
                // to a default app.
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
        }
    }
}
