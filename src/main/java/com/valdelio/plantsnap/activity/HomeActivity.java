/*
 * Hosts five screens behind a tab bar. Each tab's position indexes SCREENS, and selecting a tab
 * instantiates that screen's fragment and hands it to FragmentHelper for the container view.
 */
package com.valdelio.plantsnap.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.fragment.AboutFragment;
import com.valdelio.plantsnap.fragment.MyFeedFragment;
import com.valdelio.plantsnap.fragment.ProfileFragment;
import com.valdelio.plantsnap.fragment.SnapFragment;
import com.valdelio.plantsnap.fragment.TrendingFragment;
import com.valdelio.plantsnap.utils.FragmentHelper;

/**
 * The signed-in user's screens, one at a time, chosen by tabs. Snap is shown first.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The order must match the tab titles in onCreate, because a tab's position picks the class
     * here.
     */
    private static final Class<?>[] SCREENS = {SnapFragment.class, TrendingFragment.class, MyFeedFragment.class, ProfileFragment.class, AboutFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TabLayout tabs = findViewById(R.id.tabs);
        for (String title : new String[]{"Snap", "Trending", "My Feed", "Profile", "About"}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // The listener is registered after the tabs are added, so showScreen(0) below is called
        // directly to fill the container at start.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showScreen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab leaves its screen as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showScreen(0);
    }

    private void showScreen(int position) {
        // Fragment.instantiate makes a new instance through the class's public no-argument
        // constructor on every selection.
        FragmentHelper.addFragment(this, R.id.container, Fragment.instantiate(this, SCREENS[position].getName()));
    }
}
