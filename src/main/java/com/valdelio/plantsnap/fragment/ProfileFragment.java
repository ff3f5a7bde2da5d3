/*
 * Lets the signed-in user edit their display name and profile photo. The fields are prefilled from
 * saved preferences. Update joins the first and last names and sends a Firebase profile change.
 * Tapping the photo opens a camera or gallery chooser; the chosen image is uploaded to Firebase
 * Storage and its download URL goes through the same update path as the new photo URI. A
 * successful update saves the name and photo URL back to preferences.
 */
package com.valdelio.plantsnap.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.databinding.FragmentProfileBinding;
import com.valdelio.plantsnap.utils.Constant;
import com.valdelio.plantsnap.utils.PreferenceManager;
import com.valdelio.plantsnap.utils.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private FragmentProfileBinding binding;
    /**
     * Set in onActivityCreated; the upload and update paths read the current user through it, so
     * they must run after that step.
     */
    FirebaseAuth auth;
    /**
     * Created when the photo is tapped and dismissed by the chooser's camera and gallery buttons,
     * which report their clicks to this fragment's onClick.
     */
    private Dialog imageChooserDialog;
    private String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        auth = FirebaseAuth.getInstance();
        binding.etEmail.setText(PreferenceManager.getString(getActivity(), PreferenceManager.Email));
        // The stored name is split on single spaces: the first word fills the first name and the
        // second word the last name, and any further words are not shown. Example: "Ana Maria
        // Lopez" shows "Ana" and "Maria".
        String[] nameParts = PreferenceManager.getString(getActivity(), PreferenceManager.UserName).split(" ");
        binding.etFirstName.setText(nameParts[0]);
        binding.etLastName.setText(nameParts.length > 1 ? nameParts[1] : "");
        binding.ivProfile.setOnClickListener(this);
        binding.btnChangePwd.setOnClickListener(this);
        binding.btnUpdate.setOnClickListener(this);
        // The photo is loaded only when a URL has been saved; otherwise the layout's own image
        // stays.
        if (PreferenceManager.getString(getActivity(), PreferenceManager.ProfilePicUrl) != null && !PreferenceManager.getString(getActivity(), PreferenceManager.ProfilePicUrl).isEmpty()) {
            Picasso.with(getActivity()).load(PreferenceManager.getString(getActivity(), PreferenceManager.ProfilePicUrl)).resize(0, 400).placeholder(R.drawable.placeholder).error(R.drawable.plant).into(binding.ivProfile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnCamera and btnGallery live in the chooser dialog, so they can only be clicked
            // after ivProfile has created imageChooserDialog.
            case R.id.btnCamera:
                imageChooserDialog.dismiss();
                Utility.openCamera(this);
                break;

            case R.id.btnGallery:
                imageChooserDialog.dismiss();
                Utility.openGallery(this);
                break;

            case R.id.ivProfile:
                imageChooserDialog = Utility.showImageChooserDialog(getActivity(), this);
                break;

            case R.id.btnChangePwd:
                ResetPasswordDialogFragment resetPasswordDialog = new ResetPasswordDialogFragment();
                resetPasswordDialog.show(getActivity().getSupportFragmentManager(), getString(R.string.reset_password));
                break;

            case R.id.btnUpdate:
                String firstName = binding.etFirstName.getText().toString().trim();
                String lastName = binding.etLastName.getText().toString().trim();
                // Both names are required, since the joined name is later split on a space back
                // into the two fields.
                if (firstName.isEmpty() || lastName.isEmpty()) {
                    Utility.showToast(getActivity(), getString(R.string.fields_empty));
                } else {
                    // The empty path tells update to keep the current photo.
                    update(firstName + " " + lastName, "");
                }

                break;

            default:
                break;
        }
    }

    //region Upload Firebase
    private void uploadImage(String imagePath) {
        FirebaseStorage storage = FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET");
        final FirebaseUser user = auth.getCurrentUser();
        // Each user's picture is stored at a path named by their uid, so a new upload overwrites
        // the previous file.
        StorageReference imagesRef = storage.getReference().child("Profile Pictures/" + user.getUid());
        try {
            UploadTask uploadTask = imagesRef.putFile(Uri.fromFile(new File(imagePath)));

            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle unsuccessful uploads
                    exception.printStackTrace();
                    Utility.buildAlertDialog(getActivity(), getString(R.string.edit_profile), getString(R.string.update_fail));
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The finished upload's download URL becomes the new photo URI; the current
                    // display name is passed on unchanged, so only the photo changes.
                    Uri downloadUrl = taskSnapshot.getDownloadUrl();
                    update(user.getDisplayName(), downloadUrl.toString());
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update(String name, String path) {
        // Each update dismisses its own dialog, also when a photo upload's update overlaps it.
        final ProgressDialog progressDialog = Utility.getProgressDialog(getActivity(), getString(R.string.please_wait), false);
        progressDialog.show();

        FirebaseUser user = auth.getCurrentUser();
        // For an empty path the current photo URI is sent again, so a name-only update keeps the
        // existing photo.
        Uri uri = path.isEmpty() ? user.getPhotoUrl() : Uri.parse(path);
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(name)
                .setPhotoUri(uri)
                .build();

        user.updateProfile(profileUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                try {
                    progressDialog.dismiss();
                    if (task.isSuccessful()) {
                        // The user is read again after the update, so the saved values reflect
                        // what Firebase now holds.
                        FirebaseUser user = auth.getCurrentUser();
                        PreferenceManager.putString(getActivity(), PreferenceManager.UserName, user.getDisplayName());
                        // The photo URL is saved only when the user has one; otherwise the
                        // previously saved URL stays.
                        if (user.getPhotoUrl() != null)
                            PreferenceManager.putString(getActivity(), PreferenceManager.ProfilePicUrl, user.getPhotoUrl().toString());
                        Utility.buildAlertDialog(getActivity(), getString(R.string.edit_profile), getString(R.string.update_success));
                    } else {
                        Utility.buildAlertDialog(getActivity(), getString(R.string.edit_profile), getString(R.string.update_fail));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //end region

    //region Callback
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first and the request code second, so a cancel shows the same
        // toast for camera and gallery alike.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The camera result is read from the fixed file "picture.jpg" in the app's pictures
                // directory. The gallery result's URI is resolved to a file path.
                if (requestCode == Constant.CAMERA_REQUEST) {
                    imagePath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "picture.jpg";
                    // The preview is set at once, before the upload and profile update have
                    // finished.
                    binding.ivProfile.setImageURI(Uri.fromFile(new File(imagePath)));
                    uploadImage(imagePath);
                }
                else if (requestCode == Constant.GALLERY_REQUEST) {
                    Uri uri = data.getData();
                    try {
                        // Resolving the URI to a path can throw; the catch below turns that into
                        // an "Invalid image file" toast and skips the upload.
                        imagePath = Utility.getImagePathFromURI(getActivity(), uri);
                        binding.ivProfile.setImageURI(uri);
                        uploadImage(imagePath);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Utility.showToast(getActivity(), "Invalid image file");
                    }
                }
                break;

            case Activity.RESULT_CANCELED:
                Utility.showToast(getActivity(), "Request Cancelled");
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage permission request's first result is checked. Every
        // other outcome, including other request codes, shows the toast.
        if (requestCode == Constant.REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utility.openGallery(this);
        } else {
            Utility.showToast(getActivity(), "Storage permission not granted");
        }
    }
    //endregion
}
