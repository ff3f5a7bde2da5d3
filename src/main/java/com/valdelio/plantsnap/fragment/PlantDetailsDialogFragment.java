/*
 * Shows one plant's details in a full-screen dialog without a title bar. The plant arrives either
 * directly as a Parcelable argument or, when only a name is given, from a search request whose
 * results are matched against that name. Both paths end in setValues, which fills the labelled
 * text views, loads the photo and range map with Picasso, and makes the photo open a zoom screen.
 * When the search finds no match or the server reports an error, the dialog shows a toast and
 * closes itself.
 */
package com.valdelio.plantsnap.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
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
import com.valdelio.plantsnap.activity.ZoomActivity;
import com.valdelio.plantsnap.databinding.FragmentPlantDetailsDialogBinding;
import com.valdelio.plantsnap.model.PlantModel;
import com.valdelio.plantsnap.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlantDetailsDialogFragment extends DialogFragment{

    private FragmentPlantDetailsDialogBinding binding;
    /**
     * The plant currently shown; set from the arguments or by setValues, and checked by the photo
     * click handler.
     */
    private PlantModel model;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public PlantDetailsDialogFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which is why it
        // is done here, before the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_plant_details_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog is null when the fragment is used as a plain embedded fragment rather than
        // shown as a dialog; otherwise the window is stretched to fill the screen both ways.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        //Close
        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The caller must supply arguments holding either "plant_object" or "plant_name"; the
        // object takes priority when both are present.
        Bundle bundle = getArguments();
        if (bundle.containsKey("plant_object")) {
            model = bundle.getParcelable("plant_object");
            setValues(model);
        } else {
            String plantName = bundle.getString("plant_name");
            // The trimmed name is both the search term and the key that results are compared
            // against.
            getPlantDetail(plantName.trim());
        }
    }

    private void setValues(final PlantModel model) {
        this.model = model;

        String url = model.image;
        // Picasso refuses an empty path, so a null or empty URL is swapped for a non-empty string;
        // the request then ends in the error drawable instead of throwing.
        if (url == null || url.isEmpty())
            url = "url";
        // A width of 0 in resize scales the image to 600 pixels high while keeping its aspect
        // ratio.
        Picasso.with(getActivity()).load(url).resize(0, 600).placeholder(R.drawable.placeholder).error(R.drawable.plant).into(binding.ivPicture);
        // Each field is shown only when present, prefixed with ": "; a null field leaves the
        // layout's own text in place.
        if (model.title != null)
            binding.tvTitle.setText(": " +model.title);
        if (model.accepted_symbol != null)
            binding.tvSymbol.setText(": " + model.accepted_symbol);
        if (model.family != null)
            binding.tvFamily.setText(": " +model.family);
        if (model.kingdom != null)
            binding.tvKingdom.setText(": " +model.kingdom);
        if (model.subkingdom != null)
            binding.tvSubKingdom.setText(": " +model.subkingdom);
        if (model.division != null)
            binding.tvDivision.setText(": " +model.division);
        if (model.superdivision != null)
            binding.tvSuperDivision.setText(": " +model.superdivision);
        if (model.classs != null)
            binding.tvClass.setText(": " +model.classs);
        if (model.subclass != null)
            binding.tvSubClass.setText(": " +model.subclass);
        if (model.order != null)
            binding.tvOrder.setText(": " +model.order);
        if (model.genus != null)
            binding.tvGenus.setText(": " +model.genus);
        if (model.species != null)
            binding.tvSpecies.setText(": " +model.species);
        if (model.duration != null)
            binding.tvDuration.setText(": " +model.duration);
        if (model.habitat != null)
            binding.tvHabitat.setText(": " +model.habitat);
        if (model.url != null)
            binding.tvUrl.setText(": " +model.url);
        // The map view becomes visible whenever map_url is non-null; an empty value gets the same
        // substitution as the photo URL, written back into the model, so the view shows the
        // placeholder image.
        if (model.map_url != null) {
            if (model.map_url.isEmpty())
                model.map_url = "url";
            binding.ivMap.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(model.map_url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(binding.ivMap);
        }

        // The listener uses the model passed to setValues and hands its title and image URL to
        // ZoomActivity under "plant_name" and "file_path".
        binding.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    Intent intent = new Intent(getActivity(), ZoomActivity.class);
                    intent.putExtra("plant_name", model.title);
                    intent.putExtra("file_path", model.image);
                    startActivity(intent);
                }
            }
        });
    }

    private void getPlantDetail(final String searchKey) {
        boolean isConnected = Utility.checkNetworkConnected(getActivity());
        // Without a connection no request is made; the network alert shows over a dialog whose
        // fields stay empty.
        if (!isConnected) {
            Utility.showNetworkAlertDialog(getActivity());
        } else {
            final ProgressDialog progressDialog = Utility.getProgressDialog(getContext(), "Loading...", false);
            // After 500 ms a progress dialog that is still up is dismissed and shown again. It
            // then stays up until a callback dismisses it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog.show();
                    }
                }
            }, 500);

            APIService apiService = ServiceGenerator.createService(APIService.class);
            // The search returns a list of candidate plants, which is filtered below down to one
            // exact name match.
            Call<List<PlantModel>> call = apiService.searchPlants(searchKey);
            call.enqueue(new Callback<List<PlantModel>>() {
                @Override
                public void onResponse(Call<List<PlantModel>> call, Response<List<PlantModel>> response) {
                    try {
                        if (response.isSuccessful()) {
                            boolean isResultFound = false;
                            if (response.body() != null && !response.body().isEmpty()) {
                                // Pick the result whose name (or the part in parentheses) matches the search key
                                for (PlantModel model: response.body()) {
                                    String plantName = model.title;
                                    if (plantName == null)
                                        continue;
                                    if (model.title.contains("(") && model.title.indexOf(")") > model.title.indexOf("(")) {
                                        // Only the text inside the first parentheses is compared.
                                        // For example, "Rose (Rosa)" is compared as "Rosa". A title
                                        // with no closing parenthesis after it is compared whole.
                                        plantName = model.title.substring(model.title.indexOf("(") + 1, model.title.indexOf(")"));
                                    }

                                    // Surrounding whitespace in the extracted name and letter case
                                    // are ignored. Example: searchKey "rosa" and title "Rose (
                                    // Rosa )" give " Rosa ", which trims to "Rosa" and matches.
                                    if (plantName.trim().equalsIgnoreCase(searchKey)) {
                                        setValues(model);
                                        isResultFound = true;
                                        // The first match in response order wins; later candidates
                                        // are not checked.
                                        break;
                                    }
                                }

                                // All three outcomes here (no match, empty body, unsuccessful
                                // status) show the same toast and close the details dialog.
                                if (!isResultFound) {
                                    Utility.showToast(getActivity(), "Server Error, Please try again later.");
                                    dismiss();
                                }

                            } else {
                                Utility.showToast(getActivity(), "Server Error, Please try again later.");
                                dismiss();
                            }
                        } else {
                            Utility.showToast(getActivity(), "Server Error, Please try again later.");
                            dismiss();
                        }

                        // Reached after every branch, including those that have already dismissed
                        // this fragment, so the progress dialog is always closed when no exception
                        // is thrown.
                        progressDialog.dismiss();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // Also dismissed here, so an exception thrown while filling the views does
                        // not leave the progress dialog showing.
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<PlantModel>> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        // A failed request keeps the details dialog open behind the alert.
                        Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
