/*
 * Lets the user confirm which plant a snapped image shows. onActivityCreated reads the file path,
 * file name and image id from the arguments, loads the picture and starts getCategories, whose
 * reply fills suggestionList behind the adapter. Tapping a row checks it, and Accept or Submit
 * then calls saveSnap. saveSnap posts the name and confidence with the picture's object URL and,
 * only on a "200" result code, hands the file to FileUploadService and closes the dialog. Both
 * network callbacks touch binding and getActivity() inside try/catch.
 */
package com.valdelio.plantsnap.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.valdelio.plantsnap.APIService;
import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.ServiceGenerator;
import com.valdelio.plantsnap.adapter.BindingRecyclerAdapter;
import com.valdelio.plantsnap.databinding.FragmentCategorizedDialogBinding;
import com.valdelio.plantsnap.model.CategorizedResponse;
import com.valdelio.plantsnap.model.SnapAcceptResponse;
import com.valdelio.plantsnap.model.SuggestionModel;
import com.valdelio.plantsnap.networkservice.FileUploadService;
import com.valdelio.plantsnap.utils.Constant;
import com.valdelio.plantsnap.utils.Events;
import com.valdelio.plantsnap.utils.PreferenceManager;
import com.valdelio.plantsnap.utils.S3Util;
import com.valdelio.plantsnap.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the snapped picture with the plants the recognition service suggests for its image id.
 * Accept saves the chosen suggestion; Decline asks for the plant's name instead. A saved snap's
 * picture is then uploaded to S3 under its file name.
 */
public class CategorizedDialogFragment extends DialogFragment implements View.OnClickListener, Events.RecyclerViewClickListener<SuggestionModel> {

    private FragmentCategorizedDialogBinding binding;
    /**
     * Filled by getCategories and read by onItemClick and the Accept branch; the adapter is given
     * this list and is told of changes with notifyDataSetChanged.
     */
    private List<SuggestionModel> suggestionList = new ArrayList<>();
    /**
     * Set from the arguments in onActivityCreated; saveSnap uses fileName for the object URL and
     * both values for the upload.
     */
    private String filePath, fileName;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, so it is done
        // as the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categorized_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            // Stretches the window to fill the screen; when the fragment is not shown as a dialog,
            // getDialog() is null and this is skipped.
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        Bundle bundle = getArguments();
        // Requires arguments carrying FILE_PATH, FILE_Name and IMAGE_ID.
        filePath = bundle.getString(Constant.FILE_PATH);
        fileName = bundle.getString(Constant.FILE_Name);
        // A target width of 0 lets Picasso keep the aspect ratio at 600 px high; placeholder shows
        // while loading and plant if the file can't be loaded.
        Picasso.with(getActivity()).load(new File(filePath)).resize(0, 600).placeholder(R.drawable.placeholder).error(R.drawable.plant).into(binding.ivPicture);

        binding.recyclerView.setAdapter(new BindingRecyclerAdapter<>(suggestionList, this, R.layout.adapter_suggestion));
        binding.ibClose.setOnClickListener(this);
        binding.btnAccept.setOnClickListener(this);
        binding.btnDecline.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);

        getCategories(bundle.getString(Constant.IMAGE_ID));
    }

    private void getCategories(String imageId) {
        // The overlay stays up until either callback hides it.
        binding.overlay.setVisibility(View.VISIBLE);
        APIService apiService = ServiceGenerator.createService(APIService.class,
                "YOUR_API_KEY", "YOUR_API_SECRET");
        Call<CategorizedResponse> call = apiService.getCategories(imageId);
        call.enqueue(new Callback<CategorizedResponse>() {
            @Override
            public void onResponse(Call<CategorizedResponse> call, Response<CategorizedResponse> response) {
                try {
                    binding.overlay.setVisibility(View.GONE);
                    // Only the first result's categories become suggestions; an unsuccessful
                    // reply, a null body or an empty results list all end in the toast.
                    if (response.isSuccessful() && response.body() != null && !response.body().results.isEmpty()) {
                        for (CategorizedResponse.Categories category : response.body().results.get(0).categories) {
                            SuggestionModel model = new SuggestionModel();
                            model.name = category.name;
                            // confidence is copied as is into percentage, which Accept later
                            // passes to saveSnap as the confidence.
                            model.percentage = category.confidence;
                            suggestionList.add(model);
                        }
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        Utility.showToast(getActivity(), "No suggestions found.");
                    }
                } catch (Exception e) {
                    // An exception anywhere in the handler is printed and the reply is dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategorizedResponse> call, Throwable t) {
                try {
                    binding.overlay.setVisibility(View.GONE);
                    Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One suggestion is chosen at a time.
     */
    @Override
    public void onItemClick(View view, SuggestionModel item, int position) {
        for (SuggestionModel model : suggestionList) {
            // Compares by identity, so only the tapped item ends up checked; for example, tapping
            // the second item and then the fourth leaves only the fourth checked.
            model.isChecked = model == item;
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibClose:
                dismiss();
                break;

            case R.id.btnAccept:
                SuggestionModel chosen = null;
                // Scans the whole list; because onItemClick keeps at most one item checked, the
                // match found is that one.
                for (SuggestionModel model : suggestionList) {
                    if (model.isChecked) {
                        chosen = model;
                    }
                }
                if (chosen == null) {
                    Utility.showToast(getActivity(), "Please choose a plant from the list.");
                } else {
                    saveSnap(chosen.name, chosen.percentage);
                }
                break;

            case R.id.btnDecline:
                // Hides Accept and Decline and flips the switcher to its next child, where the
                // typed name and Submit are used instead.
                binding.buttonLayout.setVisibility(View.GONE);
                binding.viewSwitcher.showNext();
                break;

            case R.id.btnSubmit:
                String plantName = binding.etUserInput.getText().toString().trim();
                if (plantName.isEmpty()) {
                    Utility.showToast(getActivity(), "Please enter the plant's name.");
                } else {
                    // A typed name has no recognition score, so the confidence is sent as "0".
                    saveSnap(plantName, "0");
                }
                break;
        }
    }

    private void saveSnap(String plantName, String confidence) {
        // Stops before any request is built when offline, showing the network alert instead.
        boolean isConnected = Utility.checkNetworkConnected(getActivity());
        if (!isConnected) {
            Utility.showNetworkAlertDialog(getActivity());
            return;
        }
        final ProgressDialog progressDialog = Utility.getProgressDialog(getActivity(), "Saving...", false);
        String userId = PreferenceManager.getString(getActivity(), PreferenceManager.UserId);
        APIService apiService = ServiceGenerator.createService(APIService.class);
        // The object URL is sent before the file is uploaded to it, because the upload starts only
        // after the server accepts the snap.
        Call<SnapAcceptResponse> call = apiService.acceptSnap(userId, plantName, confidence, S3Util.getObjectUrl(fileName));
        call.enqueue(new Callback<SnapAcceptResponse>() {
            @Override
            public void onResponse(Call<SnapAcceptResponse> call, Response<SnapAcceptResponse> response) {
                try {
                    progressDialog.dismiss();
                    // The server answers "200" when it has stored the snap.
                    if (response.isSuccessful() && "200".equals(response.body().result_code)) {
                        // Runs only on success, so a rejected or failed save uploads nothing.
                        FileUploadService.upload(getActivity(), filePath, fileName);
                        Utility.showToast(getActivity(), "Snap saved.");
                        dismiss();
                    } else {
                        // Any other result code or HTTP error status keeps the dialog open so the
                        // user can try again.
                        Utility.showToast(getActivity(), "Server Error, Please try again later.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SnapAcceptResponse> call, Throwable t) {
                try {
                    // The progress dialog is closed first, so it is gone even if showing the alert
                    // throws.
                    progressDialog.dismiss();
                    Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
