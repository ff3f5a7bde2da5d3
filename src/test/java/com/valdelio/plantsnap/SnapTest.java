/*
 * Follows a snap from capture through crop, recognition and the suggestion dialog to saving and
 * upload. Robolectric records services the app starts without running them, so the upload test
 * starts FileUploadService and TransferService itself from the queued intents. It then reads the
 * uploaded object from StandInServer. Other tests cover the first-visit tooltip, declining
 * suggestions and typing a name, a cancelled pick, a missing network, an empty recognition answer
 * and the cued demo video.
 */
package com.valdelio.plantsnap;

import static com.valdelio.plantsnap.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ViewSwitcher;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.fragment.CategorizedDialogFragment;
import com.valdelio.plantsnap.networkservice.FileUploadService;
import com.valdelio.plantsnap.utils.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SnapTest {

    @Test
    public void tooltipShowsOnTheFirstVisitOnly() {
        HomeActivity home = signIn("tip@plants.test");
        assertEquals(home.getString(R.string.tooltip_span_text), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getBoolean(home, PreferenceManager.initWelcome));
        showTab(home, 1);
        showTab(home, 0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void cameraAsksForStorageThenSnapIsRecognisedAcceptedAndUploaded() throws Exception {
        HomeActivity home = signIn("cam@plants.test");
        View snap = showTab(home, 0).getView();
        click(snap, R.id.ivCapture);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnCamera);

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Only the low 16 bits of the request code are compared with 1005, so any bits set above
        // them do not affect the check.
        assertEquals(1005, asked.requestCode & 0xffff);
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Taking it here leaves the camera intent as the next started
        // activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric shows no permission prompt, so the grant is delivered by hand with the same
        // request code and permissions.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The 1600 by 1200 picture is written into the app's external pictures folder before the
        // camera result is delivered, so the app finds a file when it handles the result.
        picture(new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture.jpg"), 1600, 1200, Color.GREEN);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        crop(home);
        CategorizedDialogFragment dialog = suggestions(home);

        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        // Recognition yields three suggestions, and the overlay is hidden once they are shown.
        // Accepting before choosing one only shows a toast.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.overlay).getVisibility());
        click(dialog.getView(), R.id.btnAccept);
        assertEquals("Please choose a plant from the list.", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).performClick();
        idle();
        // The row's first child is its CheckBox; clicking the row checks it, and its text is the
        // name later shown in My Feed.
        CheckBox chosen = (CheckBox) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        assertTrue(chosen.isChecked());
        click(dialog.getView(), R.id.btnAccept);
        waitFor(() -> "Snap saved.".equals(ShadowToast.getTextOfLatestToast()));

        // The host runs the upload services the app started.
        Intent upload = shadowOf(home.getApplication()).getNextStartedService();
        // The upload intent carries the file name under the service's extra key. The same value
        // names the object in the "user-snaps" bucket and, with ".jpg" added, the local picture
        // file.
        String key = upload.getStringExtra("com.valdelio.plantsnap.networkservice.extra.FILE_NAME");
        // handleIntent runs the upload service on the test thread. The service started after it is
        // run as TransferService with start id 1.
        Robolectric.buildIntentService(FileUploadService.class, upload).create().handleIntent();
        Robolectric.buildService(TransferService.class, shadowOf(home.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The transfer finishes asynchronously, so the object in the "user-snaps" bucket is polled
        // until it appears.
        waitFor(() -> StandInServer.object("user-snaps", key) != null);
        byte[] uploaded = StandInServer.object("user-snaps", key);
        assertEquals(new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), key + ".jpg").length(), uploaded.length);
        // Cropped to its centre square, then scaled down to 1024 pixels.
        assertEquals(1024, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        assertEquals(1024, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getHeight());

        RecyclerView feed = showTab(home, 2).getView().findViewById(R.id.recyclerView);
        waitFor(() -> feed.getChildCount() == 1);
        assertTrue(texts(feed.getChildAt(0)).contains(chosen.getText().toString()));
    }

    @Test
    public void declinedSnapIsSavedUnderTheTypedName() throws Exception {
        HomeActivity home = signIn("typed@plants.test");
        View dialog = snap(home, picture(new File(home.getCacheDir(), "fern.jpg"), 300, 500, Color.DKGRAY)).getView();
        click(dialog, R.id.btnDecline);
        assertEquals(1, ((ViewSwitcher) dialog.findViewById(R.id.viewSwitcher)).getDisplayedChild());
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonLayout).getVisibility());

        click(dialog, R.id.btnSubmit);
        assertEquals("Please enter the plant's name.", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.etUserInput, "Garden fern");
        click(dialog, R.id.btnSubmit);
        waitFor(() -> "Snap saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(home.getApplication()).getNextStartedService());
    }

    @Test
    public void cancelledPickAndMissingNetworkAreReported() throws Exception {
        HomeActivity home = signIn("cancel@plants.test");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View snap = showTab(home, 0).getView();
        pick(home, snap, R.id.ivCapture, null);
        assertEquals("Request Cancelled", ShadowToast.getTextOfLatestToast());

        // Setting the active network info to null is how Robolectric reports that there is no
        // connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(home, snap, R.id.ivCapture, picture(new File(home.getCacheDir(), "offline.jpg"), 400, 400, Color.YELLOW));
        crop(home);
        assertEquals("Please check your network connection and try again.", alertMessage());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Detail Dialog"));
    }

    @Test
    public void emptyRecognitionAnswerReleasesTheScreen() throws Exception {
        HomeActivity home = signIn("blank@plants.test");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View snap = showTab(home, 0).getView();
        // Recognition is answered with success but an empty uploaded list. The progress dialog
        // must still close, the camera icon must come back and no detail dialog may open.
        try (AutoCloseable api = apiAnswering("{\"status\":\"success\",\"uploaded\":[]}")) {
            pick(home, snap, R.id.ivCapture, picture(new File(home.getCacheDir(), "blank.jpg"), 400, 400, Color.WHITE));
            crop(home);
            // Right after crop the latest dialog must be the progress dialog; the cast throws if
            // another dialog was shown after it.
            ProgressDialog uploading = (ProgressDialog) ShadowDialog.getLatestDialog();
            waitFor(() -> !uploading.isShowing());
        }
        assertEquals(View.VISIBLE, snap.findViewById(R.id.ivCamIcon).getVisibility());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Detail Dialog"));
    }

    @Test
    public void demoVideoIsCuedInThePlayer() {
        HomeActivity home = signIn("video@plants.test");
        YouTubePlayerSupportFragment player = fragment(home, YouTubePlayerSupportFragment.class);
        assertSame(player, home.getSupportFragmentManager().findFragmentById(R.id.youtube_view));
        assertEquals("piNcSQ9I1VU", player.player.cuedVideoId);
        assertTrue(player.player.playing);
    }
}
