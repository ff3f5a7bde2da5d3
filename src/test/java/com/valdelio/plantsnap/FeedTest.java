/*
 * Runs the Trending and My Feed tabs of the home screen end to end through AppDriver helpers. Each
 * test signs in its own address, stores snaps with save(), then opens a tab with showTab and finds
 * rows by their visible texts with row(). Replies from the API arrive on other threads, so results
 * are awaited with waitFor rather than a single idle. The detail dialog is looked up again by its
 * "Detail Dialog" tag on each use through dialog(home) rather than held in a variable. The
 * empty-list test replaces the API answer only inside a try block.
 */
package com.valdelio.plantsnap;

import static com.valdelio.plantsnap.AppDriver.*;
import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.activity.ZoomActivity;
import com.valdelio.plantsnap.databinding.AdapterTrendingBinding;
import com.valdelio.plantsnap.utils.PreferenceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every row of a list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FeedTest {

    /**
     * Saves one snap named plantName: a 200 by 300 green picture is snapped, the suggestions are
     * declined, the name is typed and submitted. It returns only once the "Detail Dialog" fragment
     * is gone, so the next save or tab switch does not start while the previous submission is
     * still open.
     */
    private static void save(HomeActivity home, String plantName) throws Exception {
        View dialog = snap(home, picture(new File(home.getCacheDir(), "snap.jpg"), 200, 300, Color.GREEN)).getView();
        click(dialog, R.id.btnDecline);
        type(dialog, R.id.etUserInput, plantName);
        click(dialog, R.id.btnSubmit);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Detail Dialog") == null);
    }

    /**
     * Returns the first laid-out child whose texts contain the given text, and throws an
     * AssertionError when none does. It waits only until the list has one child, and getChildAt
     * sees only rows that are laid out, which is why the class asks for a very tall screen.
     */
    private static View row(RecyclerView list, String text) throws Exception {
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * If no dialog is showing under that tag, the cast passes on null and getView() throws a
     * NullPointerException.
     */
    private static View dialog(HomeActivity home) {
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Detail Dialog")).getView();
    }

    /**
     * Two saves under one name must merge into one Trending row counting 2, and that row later
     * gets an image address. Clicking it opens details filled from the server. A name the server
     * cannot resolve closes the dialog and shows a toast.
     */
    @Test
    public void trendingCountsSnapsAndOpensDetailsAndZoom() throws Exception {
        HomeActivity home = signIn("trend@plants.test");
        save(home, "Sunny (Helianthus annuus)");
        save(home, "Sunny (Helianthus annuus)");
        // A third, distinct name whose detail lookup is expected to fail at the end of this test.
        save(home, "Mystery (Nonexistia");

        RecyclerView list = showTab(home, 1).getView().findViewById(R.id.recyclerView);
        View sunny = row(list, "Sunny (Helianthus annuus)");
        assertTrue(texts(sunny).contains("Times Snapped: 2"));
        AdapterTrendingBinding binding = DataBindingUtil.getBinding(sunny);
        // The image address is filled in after the row is shown, so the binding's item is polled
        // until def_url is set.
        waitFor(() -> binding.getItem().def_url != null);
        assertEquals("https://plants.example.org/img/helianthus-annuus.jpg", binding.getItem().def_url);

        sunny.performClick();
        // The title stays empty until the detail answer arrives; waiting on its length keeps the
        // checks below from reading it too early.
        waitFor(() -> ((TextView) dialog(home).findViewById(R.id.tvTitle)).getText().length() > 0);
        assertEquals(": Common Sunflower (Helianthus annuus)", ((TextView) dialog(home).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(": Asteraceae", ((TextView) dialog(home).findViewById(R.id.tvFamily)).getText().toString());
        assertEquals(View.VISIBLE, dialog(home).findViewById(R.id.ivMap).getVisibility());
        // The answer came first: the progress dialog does not come back later.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Tapping the picture starts ZoomActivity, titled with the plant name without the ": "
        // prefix shown in the dialog.
        click(dialog(home), R.id.ivPicture);
        ZoomActivity zoom = next(home, ZoomActivity.class);
        assertEquals("Common Sunflower (Helianthus annuus)", zoom.getTitle().toString());
        // Closes this dialog so that the later wait for the tag to vanish reflects the failing
        // row's own dialog, not this one.
        click(dialog(home), R.id.ibClose);

        row(list, "Mystery (Nonexistia").performClick();
        // On the failure path the detail dialog is dismissed; the toast is read only once it is
        // gone.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Detail Dialog") == null);
        assertEquals("Server Error, Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * My Feed lists the user's snaps with the later save first and today's date on each row. It
     * opens a dialog that can share the snap, and deletes a row after confirmation. A delete the
     * server refuses leaves the row in place and shows a toast.
     */
    @Test
    public void myFeedShowsSharesAndDeletesSnaps() throws Exception {
        HomeActivity home = signIn("feed@plants.test");
        save(home, "Old fern");
        save(home, "New fern");
        RecyclerView list = showTab(home, 2).getView().findViewById(R.id.recyclerView);
        // Two saves give exactly two rows; index 0 holds the later save, so the newest snap is
        // listed first.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("New fern"));
        // Rows are expected to show the date as a two-digit month, a two-digit day and a
        // four-digit year, formatted here with the device's default locale and time zone.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("Old fern", today)));

        list.getChildAt(1).performClick();
        idle();
        View feed = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Feed Dialog")).getView();
        assertTrue(texts(feed).containsAll(Arrays.asList("Old fern", today)));
        click(feed, R.id.btnShare);
        // Share goes through a chooser: the started intent wraps the real send intent in
        // EXTRA_INTENT, whose text starts with the snap name followed by a link.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Old fern http"));
        click(feed, R.id.ibClose);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Feed Dialog"));

        click(list.getChildAt(0), R.id.ibClose);
        // button1 is the positive button of the confirmation dialog, so this confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list.getChildAt(0)).contains("Old fern"));

        // Deleted meanwhile elsewhere: the server answers false.
        String id = ServiceGenerator.createService(APIService.class).myFeeds(PreferenceManager.getString(home, PreferenceManager.UserId)).execute().body().get(0).id;
        // Deleting the remaining snap straight through the API, whose body is the string "true" on
        // success, makes the app's own delete below receive a false answer.
        assertEquals("true", ServiceGenerator.createService(APIService.class).deleteFeed(id).execute().body());
        click(list.getChildAt(0), R.id.ibClose);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> "Delete Failed.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed delete the row is still in the list.
        assertEquals(1, list.getChildCount());
    }

    /**
     * With every API call answered by an empty JSON array, Trending reports it through an alert
     * and My Feed through a toast.
     */
    @Test
    public void emptyListsAreReported() throws Exception {
        HomeActivity home = signIn("empty@plants.test");
        // The replaced answer lasts only until the try block closes it, so later calls in other
        // tests are not affected.
        try (AutoCloseable api = apiAnswering("[]")) {
            showTab(home, 1);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals("No results found. Please try other keywors.", alertMessage());
            showTab(home, 2);
            waitFor(() -> "No results found.".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
