/*
 * Covers the profile tab (index 3) and the about tab (index 4) of the home screen. The profile
 * tests edit the name, picture or password and then check the change both on the Firebase user and
 * in PreferenceManager. The about test clicks each link and content button. It reads the started
 * intents through Robolectric's shadow of the activity, or reads the "Privacy Dialog" fragment
 * found by its tag.
 */
package com.valdelio.plantsnap;

import static com.valdelio.plantsnap.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.activity.LoginActivity;
import com.valdelio.plantsnap.fragment.SignInFragment;
import com.valdelio.plantsnap.utils.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileAboutTest {

    @Test
    public void profileShowsTheUserAndUpdatesTheName() {
        HomeActivity home = signIn("ivy@plants.test");
        View profile = showTab(home, 3).getView();
        assertEquals("ivy@plants.test", ((TextView) profile.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("Ivy", ((TextView) profile.findViewById(R.id.etFirstName)).getText().toString());
        assertEquals("Green", ((TextView) profile.findViewById(R.id.etLastName)).getText().toString());

        // A last name made of a single space counts as empty, and on this screen the error arrives
        // as a toast rather than an alert.
        type(profile, R.id.etLastName, " ");
        click(profile, R.id.btnUpdate);
        assertEquals(home.getString(R.string.fields_empty), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.etLastName, "Oak");
        click(profile, R.id.btnUpdate);
        assertEquals(home.getString(R.string.update_success), alertMessage());
        assertEquals("Ivy Oak", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Ivy Oak", PreferenceManager.getString(home, PreferenceManager.UserName));
    }

    /** Real picture decoding: the profile shows the picked file itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoBecomesTheProfilePicture() throws Exception {
        HomeActivity home = signIn("photo@plants.test");
        // Granted up front, so the app does not stop at a storage permission request before the
        // picture is picked.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = picture(new File(home.getCacheDir(), "me.jpg"), 120, 160, Color.MAGENTA);
        pick(home, showTab(home, 3).getView(), R.id.ivProfile, photo);

        assertEquals(home.getString(R.string.update_success), alertMessage());
        // The uploaded picture's address is stored both as the Firebase photo URL and in
        // preferences. Its path ends in "Profile Pictures/" followed by the uid, and its stored
        // size must equal the picked file's size.
        Uri stored = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl();
        assertEquals(stored.toString(), PreferenceManager.getString(home, PreferenceManager.ProfilePicUrl));
        assertTrue(stored.getPath().endsWith("Profile Pictures/" + FirebaseAuth.getInstance().getCurrentUser().getUid()));
        assertEquals(photo.length(), new File(stored.getPath()).length());

        // Update tapped while the next picture is still being uploaded: both waits end.
        View profile = showTab(home, 3).getView();
        choose(home, profile, R.id.ivProfile, photo);
        profile.findViewById(R.id.btnUpdate).performClick();
        idle();
        // Every dialog shown during the test is scanned; once the looper is idle, no
        // ProgressDialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        HomeActivity home = signIn("pwd@plants.test");
        click(showTab(home, 3).getView(), R.id.btnChangePwd);
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.reset_password))).getView();
        EditText password = dialog.findViewById(R.id.etPassword);
        click(dialog, R.id.btnSubmit);
        assertEquals(home.getString(R.string.fields_empty), password.getError().toString());
        type(dialog, R.id.etPassword, "short");
        click(dialog, R.id.btnSubmit);
        assertEquals(home.getString(R.string.minimum_password), password.getError().toString());
        type(dialog, R.id.etPassword, "newsecret");
        click(dialog, R.id.btnSubmit);
        assertEquals(home.getString(R.string.update_success), alertMessage());

        LoginActivity login = start();
        View page = fragment(login, SignInFragment.class).getView();
        type(page, R.id.etUserName, "pwd@plants.test");
        type(page, R.id.etPassword, "secret1");
        click(page, R.id.btnSignIn);
        assertEquals(home.getString(R.string.auth_failed), alertMessage());
        type(page, R.id.etPassword, "newsecret");
        click(page, R.id.btnSignIn);
        // Finishing the login screen is how a successful sign-in shows here.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aboutOpensPagesMailAndTexts() {
        HomeActivity home = signIn("about@plants.test");
        View about = showTab(home, 4).getView();
        int[] pages = {R.id.fb_button, R.id.instagram_button, R.id.twitter_button, R.id.btnVisitPlant, R.id.btnVisitEarth};
        String[] urls = {"https://www.facebook.com/", "https://www.instagram.com/", "https://twitter.com/", "https://YOUR_PLANT_SITE", "https://YOUR_EARTH_SITE"};
        for (int i = 0; i < pages.length; i++) {
            click(about, pages[i]);
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().startsWith(urls[i]));
        }
        click(about, R.id.btnFeedback);
        // Feedback starts a chooser that wraps a mail intent with a mailto address.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());

        // Each content button opens the same "Privacy Dialog" with its own title and text. The
        // expected text passes the same resource through Html.fromHtml, so only the visible text
        // is compared, not the markup. The dialog is closed and checked gone each time, so the
        // next click finds its own dialog.
        int[] buttons = {R.id.welcomeLetter, R.id.btnPrivacy, R.id.btnTerms};
        String[] titles = {"Welcome to PlantSnap", "Privacy Policy", "Terms of Use"};
        int[] texts = {R.string.firebase, R.string.privacy_policy, R.string.terms};
        for (int i = 0; i < buttons.length; i++) {
            click(about, buttons[i]);
            View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Privacy Dialog")).getView();
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.privacyTittle)).getText().toString());
            assertEquals(Html.fromHtml(home.getString(texts[i])).toString(), ((TextView) dialog.findViewById(R.id.privacyText)).getText().toString());
            click(dialog, R.id.ibClose);
            assertNull(home.getSupportFragmentManager().findFragmentByTag("Privacy Dialog"));
        }
    }
}
