package com.valdelio.plantsnap.utils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.valdelio.plantsnap.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Dialogs, messages, the network check and the picture helpers the screens share.
 */
public class Utility {

    /**
     * Longest side of a scaled picture, in pixels.
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    public static void buildAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    public static void showNetworkAlertDialog(Context context) {
        buildAlertDialog(context, "No Internet Connection", "Please check your network connection and try again.");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is shown at once; callers only dismiss it.
     */
    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public static boolean checkNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the text as a hint at the anchor's height, placed by gravity (e.g. Gravity.TOP).
     */
    public static void showToolTipView(Context context, View anchor, String text, int gravity) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, location[1]);
        toast.show();
    }

    /**
     * Offers camera and gallery; both buttons (btnCamera, btnGallery) report to the listener.
     */
    public static Dialog showImageChooserDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_image_chooser);
        dialog.findViewById(R.id.btnCamera).setOnClickListener(listener);
        dialog.findViewById(R.id.btnGallery).setOnClickListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * The camera writes its photo to Constant.IMAGE_FILE_NAME in the app's pictures folder and
     * answers with Constant.CAMERA_REQUEST.
     */
    public static void openCamera(Fragment fragment) {
        if (hasStoragePermission(fragment)) {
            File file = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), Constant.IMAGE_FILE_NAME);
            Uri uri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, Constant.CAMERA_REQUEST);
        }
    }

    public static void openGallery(Fragment fragment) {
        if (hasStoragePermission(fragment)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, Constant.GALLERY_REQUEST);
        }
    }

    /**
     * Without the permission it is requested (Constant.REQUEST_READ_STORAGE), and the fragment
     * repeats its action once it is granted.
     */
    private static boolean hasStoragePermission(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.REQUEST_READ_STORAGE);
        return false;
    }

    /**
     * The cropper answers the fragment with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public static void openImageCropper(Fragment fragment, Uri uri) {
        CropImage.activity(uri).start(fragment.getContext(), fragment);
    }

    /**
     * A file Uri gives its path; a content Uri the file path the media store holds for it.
     */
    public static String getImagePathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }

    /**
     * Scales down so that the longest side is at most MAX_IMAGE_SIZE, keeping the aspect ratio.
     * Smaller pictures are returned as they are.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_IMAGE_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_IMAGE_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Saves the picture as a JPEG under a new unique name in the app's pictures folder.
     */
    public static File storeImageBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void storeImageInAppFolder(Context context, Bitmap bitmap) {
        storeImageBitmap(context, bitmap);
    }
}
