/*
 * Lets the user pick a plant photo from the camera or the gallery, then crops, scales and uploads
 * it, and opens CategorizedDialogFragment for the uploaded image. Tapping the capture view opens a
 * chooser dialog that routes its button clicks back to onClick. The chosen action starts an
 * activity whose result arrives in onActivityResult; camera and gallery images go to the cropper
 * first, and the cropped image is handled last. imagePath and imageName carry the current image
 * across these callbacks and into the dialog arguments, and isGalleryRequest remembers the pending
 * action so that a granted storage permission can repeat it. Above KitKat an embedded YouTube
 * player cues a demo video; on KitKat and older a button opens the video outside the app instead.
 */
package com.valdelio.plantsnap.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.valdelio.plantsnap.APIService;
import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.ServiceGenerator;
import com.valdelio.plantsnap.databinding.FragmentSnapBinding;
import com.valdelio.plantsnap.model.UploadResponse;
import com.valdelio.plantsnap.utils.Constant;
import com.valdelio.plantsnap.utils.FragmentHelper;
import com.valdelio.plantsnap.utils.PreferenceManager;
import com.valdelio.plantsnap.utils.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SnapFragment extends Fragment implements View.OnClickListener, YouTubePlayer.OnInitializedListener {

    private FragmentSnapBinding binding;
    /**
     * Created by the ivCapture click; the camera and gallery cases dismiss it, so they rely on
     * that click having happened first.
     */
    private Dialog imageChooserDialog;
    /**
     * imagePath is overwritten at each step: the capture file, the gallery path, the cropped path,
     * and finally the stored scaled file that is uploaded. imageName is that last file's name
     * without its extension.
     */
    private String imagePath, imageName;
    /**
     * Set when the camera or gallery button is pressed, and read in onRequestPermissionsResult to
     * redo the same action.
     */
    private boolean isGalleryRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_snap, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag is written before the tooltip is shown, so the tooltip over the camera icon
        // appears only on the first run.
        if (!PreferenceManager.getBoolean(getActivity(), PreferenceManager.initWelcome)) {
            PreferenceManager.putBoolean(getActivity(), PreferenceManager.initWelcome, true);
            Utility.showToolTipView(getContext(), binding.ivCamIcon, getString(R.string.tooltip_span_text), Gravity.TOP);
        }

        binding.ivCapture.setOnClickListener(this);
        binding.btnWatchDemo.setOnClickListener(this);

        // Devices above KitKat get the embedded player. Older ones show the external demo button
        // and hide the caption text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
            // The player fragment is placed in the youtube_view container, and this fragment
            // receives its initialization callbacks.
            FragmentHelper.addFragment(getActivity(), R.id.youtube_view, youTubePlayerFragment);
            youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        } else {
            binding.btnWatchDemo.setVisibility(View.VISIBLE);
            binding.watchvideoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivCapture:
                // The chooser gets this fragment as its click listener, so its camera and gallery
                // buttons arrive in the cases below.
                imageChooserDialog = Utility.showImageChooserDialog(getActivity(), this);
                break;
            case R.id.btnCamera:
                isGalleryRequest = false;
                imageChooserDialog.dismiss();
                Utility.openCamera(this);
                break;
            case R.id.btnGallery:
                isGalleryRequest = true;
                imageChooserDialog.dismiss();
                Utility.openGallery(this);
                break;
            case R.id.btnWatchDemo:
                String videoURL = "http://www.youtube.com/watch?v=lgykXSou_JI";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(videoURL));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are dispatched by result code first, and a RESULT_OK is then matched to its
        // request code. Result codes other than OK and canceled are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == Constant.CAMERA_REQUEST) {

                    //start image cropper after capturing image from camera
                    imagePath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                            File.separator + "picture.jpg";

                    // The photo is read from a fixed picture.jpg in the app's external pictures
                    // directory. A decoded copy is stored in the app folder, and the original file
                    // is handed to the cropper.
                    Utility.storeImageInAppFolder(getActivity(), BitmapFactory.decodeFile(imagePath));
                    Utility.openImageCropper(this, Uri.fromFile(new File(imagePath)));
                } else if (requestCode == Constant.GALLERY_REQUEST) {
                    // The gallery's Uri is resolved to a file path so the cropper can be given a
                    // file Uri. Any exception along the way shows the invalid-file toast instead.
                    Uri uri = data.getData();
                    try {
                        imagePath = Utility.getImagePathFromURI(getActivity(), uri);
                        Utility.openImageCropper(this, Uri.fromFile(new File(imagePath)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.showToast(getActivity(), "Invalid image file");
                    }
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // The Uri returned by the cropper is resolved to a path, decoded, scaled and
                    // saved as a new file, and that file becomes the upload source.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    imagePath = Utility.getImagePathFromURI(getActivity(), resultUri);
                    Bitmap bitmap= BitmapFactory.decodeFile(imagePath);

                    // scale the bitmap image
                    Bitmap scaledBitmap = Utility.getScaledBitmap(bitmap);
                    File file = Utility.storeImageBitmap(getActivity(), scaledBitmap);

                    imagePath = file.getAbsolutePath();
                    // Keeps the name before the last dot, so "leaf.jpg" gives "leaf". A name
                    // without a dot, or one whose only dot is the first character, leaves
                    // imageName unchanged.
                    int pos = file.getName().lastIndexOf(".");
                    if (pos > 0) {
                        imageName = file.getName().substring(0, pos);
                    }
                    binding.ivCamIcon.setVisibility(View.INVISIBLE); //hide the camera icon
                    // The scaled bitmap replaces the panel image until the upload ends and
                    // resetViews restores it.
                    binding.ivCapture.setImageBitmap(scaledBitmap);
                    //start uploading the file to server
                    uploadFile(file);
                }
                break;
            case Activity.RESULT_CANCELED:
                Utility.showToast(getActivity(), "Request Cancelled");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage permission request, with its first result granted, repeats the pending
        // camera or gallery action.
        if (requestCode == Constant.REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //permission granted
            if (isGalleryRequest) {
                Utility.openGallery(this);
            } else {
                Utility.openCamera(this);
            }
        } else {
            // Reached on a denial, on an empty result, and also for any other request code.
            Utility.showToast(getActivity(), "Storage permission not granted");
        }
    }

    private void uploadFile(File file) {
        // Without a network the file is not sent and only an alert appears; the preview stays on
        // screen.
        boolean isConnected = Utility.checkNetworkConnected(getActivity());

        if (!isConnected) {
            Utility.showNetworkAlertDialog(getActivity());
        } else {
            final ProgressDialog progressDialog = Utility.getProgressDialog(getActivity(), "Uploading", false);
            // The MIME type is guessed from the extension of imagePath, which by now is the stored
            // scaled file. It is sent with the file as the multipart field "image".
            String extension = MimeTypeMap.getFileExtensionFromUrl(imagePath);
            String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            RequestBody requestFile = RequestBody.create(MediaType.parse(contentType), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

            // A new client is built for every upload, with a key and a secret passed to
            // ServiceGenerator.
            APIService apiService = ServiceGenerator.createService(APIService.class,
                    "YOUR_API_KEY", "YOUR_API_SECRET");
            Call<UploadResponse> call = apiService.uploadImage(body);
            call.enqueue(new Callback<UploadResponse>() {
                @Override
                public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                    try {
                        // The views are reset whether or not the response succeeded, and before
                        // an answer with no uploaded entry can throw.
                        resetViews();
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            // Only the first uploaded entry's id is used.
                            launchSuggestionDialog(response.body().uploaded.get(0).id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UploadResponse> call, Throwable t) {
                    try {
                        // On a transport failure, the throwable's message becomes the alert text.
                        progressDialog.dismiss();
                        resetViews();
                        Utility.buildAlertDialog(getActivity(), "Request Failed", t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Restores the camera icon and the empty panel, undoing the preview set in onActivityResult.
     */
    private void resetViews() {
        binding.ivCamIcon.setVisibility(View.VISIBLE);
        binding.ivCamIcon.setImageResource(R.drawable.ic_camera);
        binding.ivCapture.setImageResource(R.drawable.ic_panel);
    }

    /**
     * Passes the current image path, base name and server id to the dialog under file_path,
     * file_name and image_id.
     */
    private void launchSuggestionDialog(String imageId) {
        CategorizedDialogFragment dialogFragment = new CategorizedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("file_path", imagePath);
        bundle.putString("file_name", imageName);
        bundle.putString("image_id", imageId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "Detail Dialog");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A player restored from saved state is left as it is; only a fresh player is styled, cues
        // the video and plays it.
        if (!wasRestored) {
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

            youTubePlayer.cueVideo("piNcSQ9I1VU");
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // The failure result's toString text is shown as a toast.
        Utility.showToast(getContext(), youTubeInitializationResult.toString());
    }
}
