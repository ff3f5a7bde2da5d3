package com.valdelio.plantsnap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.activity.LoginActivity;
import com.valdelio.plantsnap.fragment.SignInFragment;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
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

    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
