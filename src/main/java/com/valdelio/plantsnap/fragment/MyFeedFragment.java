/*
 * Shows the signed-in user's feed entries in a list and lets each entry be opened or deleted.
 * onActivityCreated connects a MyFeedAdapter to the shared myFeedsList and starts an async fetch
 * keyed by the user id stored in preferences. The fetch callback refills that same list in place
 * and notifies the adapter. Row clicks go either to a detail dialog or, for the close button, to a
 * confirmation dialog whose Yes button sends the delete request. The clicked row's position is
 * kept in a field so the delete callback knows which row to remove.
 */
package com.valdelio.plantsnap.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.plantsnap.APIService;
import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.ServiceGenerator;
import com.valdelio.plantsnap.adapter.MyFeedAdapter;
import com.valdelio.plantsnap.databinding.FragmentMyFeedBinding;
import com.valdelio.plantsnap.model.MyFeedModel;
import com.valdelio.plantsnap.utils.Events;
import com.valdelio.plantsnap.utils.PreferenceManager;
import com.valdelio.plantsnap.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedFragment extends Fragment implements Events.RecyclerViewClickListener<MyFeedModel> {

    /**
     * Set in onCreateView and read in later lifecycle steps and in network callbacks, so
     * onCreateView must run before any of them.
     */
    private FragmentMyFeedBinding binding;
    /**
     * The adapter holds this same list instance, so the list is refilled with clear and addAll
     * rather than reassigned; assigning a new list would leave the adapter showing the old data.
     */
    private List<MyFeedModel> myFeedsList = new ArrayList<>();
    /**
     * Row index of the last close-button click, written in onItemClick and used when the delete
     * response arrives. Example: tapping close on row 2 stores 2, and a "true" reply removes index
     * 2.
     */
    private int deletePosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_feed, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fragment is passed as the adapter's click listener, so row clicks arrive in
        // onItemClick.
        MyFeedAdapter adapter = new MyFeedAdapter(getActivity(), myFeedsList, this);
        binding.recyclerView.setAdapter(adapter);

        String userID = PreferenceManager.getString(getActivity(), PreferenceManager.UserId);
        getMyFeedsList(userID);
    }

    private void getMyFeedsList(String userId) {
        // The dialog stays up while the request runs and is dismissed at the end of onResponse or
        // in onFailure.
        final ProgressDialog progressDialog = Utility.getProgressDialog(getActivity(), "Searching...", false);
        APIService apiService = ServiceGenerator.createService(APIService.class);
        Call<List<MyFeedModel>> call = apiService.myFeeds(userId);
        call.enqueue(new Callback<List<MyFeedModel>>() {
            @Override
            public void onResponse(Call<List<MyFeedModel>> call, Response<List<MyFeedModel>> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null or empty body keeps the previously shown list unchanged and only
                        // shows a toast.
                        if (response.body() != null && !response.body().isEmpty()) {
                            myFeedsList.clear();
                            myFeedsList.addAll(response.body());
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            Utility.showToast(getActivity(), "No results found.");
                        }
                    }

                    // Runs after both successful and unsuccessful HTTP statuses, so a server error
                    // status also closes the dialog.
                    progressDialog.dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<MyFeedModel>> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    // Network or conversion failures show the throwable's message in an alert.
                    Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, MyFeedModel item, int position) {
        // A click on the row's close button starts deletion; a click on any other view in the row
        // opens the detail dialog.
        if (view.getId() == R.id.ibClose) {
            deletePosition = position;
            getConfirmationDialog(item.id);
        } else {
            MyFeedDialogFragment dialogFragment = new MyFeedDialogFragment();
            Bundle bundle = new Bundle();
            // The whole model is passed as a Parcelable argument under the key "feed_object".
            bundle.putParcelable("feed_object", item);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "Feed Dialog");
        }
    }

    //region Delete Feed
    private void deleteFeed(String snapID) {
        final ProgressDialog progressDialog = Utility.getProgressDialog(getActivity(), "Deleting...", false);
        APIService apiService = ServiceGenerator.createService(APIService.class);
        Call<String> call = apiService.deleteFeed(snapID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        // The server replies with a plain string; only "true", in any letter case,
                        // counts as a successful delete.
                        if (response.body().equalsIgnoreCase("true")) {
                            // Removes by the stored position, not by id, so the list must still be
                            // in the same order as when the row was clicked.
                            myFeedsList.remove(deletePosition);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            Utility.showToast(getActivity(), "Delete Failed.");
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //endregion

    //region Make Confirmation
    private void getConfirmationDialog(final String snapID) {
        // Only a positive button is set, so leaving without deleting relies on cancelling the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Are you sure");
        builder.setMessage("you want to delete this feed?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Deletion runs only after confirmation, using the feed id captured when the row
                // was clicked.
                deleteFeed(snapID);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    //endregion
}
