/*
 * Shows the trending plants and then fills in each item's image with a second round of searches.
 * onActivityCreated binds a TrendingAdapter to trendingList, the one list object the fragment
 * keeps, so later changes reach the screen through notifyDataSetChanged. getTrendings replaces the
 * list contents from the server and only then starts getTrendingDetails. That method sends one
 * plant search per item and writes the image of a matching result into that item's def_url.
 * Tapping an item opens PlantDetailsDialogFragment with the item's name, cut down to its
 * parenthesised part when it has one.
 */
package com.valdelio.plantsnap.fragment;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.plantsnap.APIService;
import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.ServiceGenerator;
import com.valdelio.plantsnap.adapter.TrendingAdapter;
import com.valdelio.plantsnap.databinding.FragmentTrendingBinding;
import com.valdelio.plantsnap.model.PlantModel;
import com.valdelio.plantsnap.model.TrendingModel;
import com.valdelio.plantsnap.utils.Events;
import com.valdelio.plantsnap.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment implements Events.RecyclerViewClickListener<TrendingModel> {

    private FragmentTrendingBinding binding;
    /**
     * The adapter holds this same list, so the list is cleared and refilled in place rather than
     * replaced.
     */
    private List<TrendingModel> trendingList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trending, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TrendingAdapter adapter=new TrendingAdapter(getActivity(), trendingList, this);
        binding.recyclerView.setAdapter(adapter);
        getTrendings();
    }

    private void getTrendings() {
        boolean isConnected = Utility.checkNetworkConnected(getActivity());

        if (!isConnected) {
            Utility.showNetworkAlertDialog(getActivity());
        } else {
            // Dismissed in both callbacks; in onResponse this happens only after the list work
            // finishes without an exception.
            final ProgressDialog progressDialog= Utility.getProgressDialog(getActivity(), "Searching...",false);
            APIService apiService = ServiceGenerator.createService(APIService.class);
            Call<List<TrendingModel>> call = apiService.getTrendings();
            call.enqueue(new Callback<List<TrendingModel>>() {
                @Override
                public void onResponse(Call<List<TrendingModel>> call, Response<List<TrendingModel>> response) {
                    try {
                        // An unsuccessful response only dismisses the progress dialog. A missing
                        // or empty body shows the no-results alert and keeps the old list.
                        if (response.isSuccessful()) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                trendingList.clear();
                                trendingList.addAll(response.body());
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                                // The image lookups start only after the list is filled, because
                                // each lookup is tied to a list index.
                                getTrendingDetails();
                            } else {
                                Utility.buildAlertDialog(getActivity(), null, "No results found. Please try other keywors.");
                            }
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<TrendingModel>> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void getTrendingDetails() {
        // Without a network the lookups are skipped with no message, and the items keep their
        // current images.
        boolean isConnected = Utility.checkNetworkConnected(getActivity());

        if (isConnected) {
            for (int i=0; i < trendingList.size(); i++) {
                // The index is captured on each pass so that each callback updates the item whose
                // search it answers.
                final int index = i;
                APIService apiService = ServiceGenerator.createService(APIService.class);

                String plantName = trendingList.get(i).name;
                // For names like "Rose (Rosa)", only the text inside the parentheses is searched,
                // here "Rosa". A name with no closing parenthesis after it is searched whole.
                if (trendingList.get(i).name.contains("(") && trendingList.get(i).name.indexOf(")") > trendingList.get(i).name.indexOf("(")) {
                    plantName = trendingList.get(i).name.substring(trendingList.get(i).name.indexOf("(") + 1, trendingList.get(i).name.indexOf(")")).trim();
                }
                Call<List<PlantModel>> call = apiService.searchPlants(plantName);
                // A copy of the searched name that the callback can capture and compare result
                // titles against.
                String finalPlantName = plantName;
                call.enqueue(new Callback<List<PlantModel>>() {
                    @Override
                    public void onResponse(Call<List<PlantModel>> call, Response<List<PlantModel>> response) {
                        try {
                            if(response.isSuccessful() && (response.body() != null && !response.body().isEmpty())) {

                                // use the image of the first result whose name matches the searched plant
                                for (PlantModel model : response.body()) {
                                    String resultName = model.title;
                                    if (resultName == null)
                                        continue;

                                    // Result titles follow the same parenthesis rule as the
                                    // searched name. For example, "Garden Rose (Rosa)" is compared
                                    // as "Rosa", after trimming and ignoring case.
                                    if (model.title.contains("(") && model.title.indexOf(")") > model.title.indexOf("(")) {
                                        resultName = model.title.substring(model.title.indexOf("(") + 1, model.title.indexOf(")"));
                                    }

                                    if (resultName.trim().equalsIgnoreCase(finalPlantName)) {
                                        trendingList.get(index).def_url = model.image;
                                        // Only the first matching result sets def_url, and each
                                        // match redraws the whole list.
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();

                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PlantModel>> call, Throwable t) {
                        try {
                            Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View view, TrendingModel item, int position) {
        // The same parenthesis rule picks the name sent as plant_name, but here the result is not
        // trimmed, so "Rose ( Rosa )" gives " Rosa ".
        String plantName = item.name;

        if (item.name.contains("(") && item.name.indexOf(")") > item.name.indexOf("(")) {
            plantName = item.name.substring(item.name.indexOf("(") + 1, item.name.indexOf(")"));
        }
        PlantDetailsDialogFragment dialogFragment = new PlantDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plant_name", plantName);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "Detail Dialog");
    }
}
