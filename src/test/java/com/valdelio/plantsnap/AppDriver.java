package com.valdelio.plantsnap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.sun.net.httpserver.HttpServer;
import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.activity.LoginActivity;
import com.valdelio.plantsnap.fragment.CategorizedDialogFragment;
import com.valdelio.plantsnap.fragment.SignInFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Drives the app from its start as its user would, against the stand-in server.
 */
public class AppDriver {

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds: network answers arrive on their own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            idle();
        }
    }

    public static LoginActivity start() {
        StandInServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return login;
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Points the app's API at a server that answers every request with the body; closing points it back. */
    public static AutoCloseable apiAnswering(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        String api = System.getProperty("plantsnap.api.url");
        System.setProperty("plantsnap.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return () -> {
            System.setProperty("plantsnap.api.url", api);
            server.stop(0);
        };
    }

    /** An account made behind the app, as sign-up makes it, then signed in through the sign-in page. */
    public static HomeActivity signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Ivy Green").build());
        LoginActivity login = start();
        View page = fragment(login, SignInFragment.class).getView();
        type(page, R.id.etUserName, email);
        type(page, R.id.etPassword, "secret1");
        click(page, R.id.btnSignIn);
        return next(login, HomeActivity.class);
    }

    /** A plant picture of the given size, as the camera or the gallery would hold it. */
    public static File picture(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Plays the cropper: runs it on the intent the app started and hands its result back. */
    public static void crop(HomeActivity home) {
        Intent request = shadowOf(home).getNextStartedActivity();
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, request).setup().get());
        shadowOf(home).receiveResult(request, cropper.getResultCode(), cropper.getResultIntent());
        idle();
    }

    /** Opens the gallery from the screen's picture and picks the given one; null cancels. */
    public static void pick(HomeActivity home, View screen, int pictureId, File picture) {
        choose(home, screen, pictureId, picture);
        idle();
    }

    /** As pick, but what the app does with the picture still waits on the main thread. */
    public static void choose(HomeActivity home, View screen, int pictureId, File picture) {
        click(screen, pictureId);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnGallery);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        if (picture == null) shadowOf(home).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        else shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Snaps the picture from the gallery and waits for the suggestions of the recognition service. */
    public static CategorizedDialogFragment snap(HomeActivity home, File picture) throws Exception {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(home, showTab(home, 0).getView(), R.id.ivCapture, picture);
        crop(home);
        return suggestions(home);
    }

    /** Waits for the suggestion dialog and the suggestions of the recognition service in it. */
    public static CategorizedDialogFragment suggestions(HomeActivity home) throws Exception {
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Detail Dialog") != null);
        CategorizedDialogFragment dialog = (CategorizedDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Detail Dialog");
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return dialog;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static Fragment showTab(HomeActivity home, int index) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).select();
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Every text shown in the view and below it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
