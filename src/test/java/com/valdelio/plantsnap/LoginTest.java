/*
 * Drives the sign-in and sign-up pages of LoginActivity and the tabs of the home screen through
 * AppDriver. Accounts are created directly with FirebaseAuth before the activity starts, so the
 * screens are tested against a known user. Each failure case reads either the alert message or the
 * field error. Success is shown by HomeActivity being started and by the user's email, id or name
 * being stored in PreferenceManager.
 */
package com.valdelio.plantsnap;

import static com.valdelio.plantsnap.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.activity.LoginActivity;
import com.valdelio.plantsnap.fragment.*;
import com.valdelio.plantsnap.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Application context used only to resolve expected string resources, so the checks compare
     * against the same text the app shows.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private String text(int id) {
        return app.getString(id);
    }

    /**
     * Checks sign-in in order: empty fields, then a wrong password, then a password that is too
     * short, then the right one. Each step reuses the same page and retypes only the password.
     */
    @Test
    public void signInRejectsEmptyAndWrongInputThenOpensHome() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@plants.test", "secret1");
        LoginActivity login = start();
        View page = fragment(login, SignInFragment.class).getView();

        click(page, R.id.btnSignIn);
        assertEquals(text(R.string.fields_empty), alertMessage());

        type(page, R.id.etUserName, "ann@plants.test");
        type(page, R.id.etPassword, "secret2");
        click(page, R.id.btnSignIn);
        assertEquals(text(R.string.auth_failed), alertMessage());

        // "sec" has three characters; the minimum-length message is set as the password field's
        // error rather than shown in an alert.
        type(page, R.id.etPassword, "sec");
        click(page, R.id.btnSignIn);
        assertEquals(text(R.string.minimum_password), ((EditText) page.findViewById(R.id.etPassword)).getError().toString());

        type(page, R.id.etPassword, "secret1");
        click(page, R.id.btnSignIn);
        // next waits for HomeActivity to start; a successful sign-in also finishes the login
        // activity and stores the email and the Firebase uid.
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("ann@plants.test", PreferenceManager.getString(login, PreferenceManager.Email));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), PreferenceManager.getString(login, PreferenceManager.UserId));
    }

    /**
     * A reset mail is only sent for a registered address. An empty field gives enter_email, the
     * created account gives email_sent, and an unknown address gives invalid_user.
     */
    @Test
    public void forgotPasswordMailsOnlyKnownAddresses() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@plants.test", "secret1");
        View page = fragment(start(), SignInFragment.class).getView();

        click(page, R.id.btnForgotPwd);
        assertEquals(text(R.string.enter_email), alertMessage());
        type(page, R.id.etUserName, "bob@plants.test");
        click(page, R.id.btnForgotPwd);
        assertEquals(text(R.string.email_sent), alertMessage());
        type(page, R.id.etUserName, "nobody@plants.test");
        click(page, R.id.btnForgotPwd);
        assertEquals(text(R.string.invalid_user), alertMessage());
    }

    /**
     * The sign-up button on the sign-in page moves the pager to page 1, the sign-up page. The
     * first attempt leaves the last name empty to get fields_empty. The display name is the first
     * and last names joined by a space, so "Cleo" and "Moss" give "Cleo Moss".
     */
    @Test
    public void signUpCreatesTheNamedAccountAndOpensHome() {
        LoginActivity login = start();
        click(fragment(login, SignInFragment.class).getView(), R.id.btnSignUp);
        assertEquals(1, ((ViewPager) login.findViewById(R.id.pager)).getCurrentItem());

        View page = fragment(login, SignUpFragment.class).getView();
        type(page, R.id.etFirstName, "Cleo");
        type(page, R.id.etEmail, "cleo@plants.test");
        type(page, R.id.etPassword, "secret1");
        click(page, R.id.btnSignUp);
        assertEquals(text(R.string.fields_empty), alertMessage());

        type(page, R.id.etLastName, "Moss");
        click(page, R.id.btnSignUp);
        next(login, HomeActivity.class);
        assertEquals("Cleo Moss", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Cleo Moss", PreferenceManager.getString(login, PreferenceManager.UserName));
        assertEquals("cleo@plants.test", PreferenceManager.getString(login, PreferenceManager.Email));
    }

    /**
     * Home opens on SnapFragment at tab 0. Tabs 1 to 4 show Trending, My Feed, Profile and About,
     * and (i + 1) % 5 makes the last pass select tab 0 again: for i = 4, 5 % 5 = 0, so the snap
     * screen must come back.
     */
    @Test
    public void homeShowsOneScreenPerTab() {
        HomeActivity home = signIn("dee@plants.test");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SnapFragment);
        Class<?>[] screens = {TrendingFragment.class, MyFeedFragment.class, ProfileFragment.class, AboutFragment.class, SnapFragment.class};
        for (int i = 0; i < screens.length; i++) {
            assertTrue(screens[i].isInstance(showTab(home, (i + 1) % 5)));
        }
    }
}
