/*
 * Shows sign-in and sign-up as two pages of a ViewPager; setPage lets code holding the activity
 * move between them.
 */
package com.valdelio.plantsnap.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.fragment.SignInFragment;
import com.valdelio.plantsnap.fragment.SignUpFragment;

/**
 * The app's start: sign in (page 0) and sign up (page 1) in a pager.
 */
public class LoginActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a position that has no fragment yet; 0
                // gives sign-in and any other position gives sign-up.
                return position == 0 ? new SignInFragment() : new SignUpFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /**
     * Only valid after onCreate has set viewPager.
     */
    public void setPage(int page) {
        viewPager.setCurrentItem(page);
    }
}
