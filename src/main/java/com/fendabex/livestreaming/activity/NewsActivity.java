/*
 * Builds a swipeable tab strip of news pages, one NewsFragment per title. The titles come from the
 * user's saved category list, or from the default standings titles, with the saved homepage moved
 * to the front. A broadcast named by MainTabNewActivity rebuilds the tabs, and setTabLayout runs
 * once in onCreate before the receiver is registered.
 */
package com.fendabex.livestreaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.fragment.NewsFragment;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/** Tab 4: a news page for each league the user shows, the home league first, as the other tabs. */
public class NewsActivity extends FragmentActivity {
    private ViewPager mViewPager;
    private SharedPreferencesSettings sps;
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTabLayout();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state keeps the fragment manager from restoring old
        // pages; setTabLayout builds them afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_events_home);
        // Registered so that ZZApplication.finishAll can close this screen.
        ZZApplication.getInstance().addActivity(this);
        sps = new SharedPreferencesSettings(this);
        mViewPager = findViewById(R.id.view_pager);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(mViewPager);
        setTabLayout();
        registerReceiver(myReceiver, new IntentFilter(MainTabNewActivity.broadcastName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver made in onCreate, so the receiver is not left registered
        // after the screen is gone.
        unregisterReceiver(myReceiver);
    }

    public void setTabLayout() {
        String selectCategory = sps.getPreferenceValue("selectCategory", "").trim();
        final List<String> titles = new ArrayList<>();
        if (TextUtils.isEmpty(selectCategory)) {
            for (int title : StandingsActivity.sTitle) {
                titles.add(getString(title));
            }
        } else {
            // The saved value is space-separated. The LinkedHashSet drops repeats while keeping
            // first order, so "A B A" gives [A, B].
            titles.addAll(new LinkedHashSet<>(Arrays.asList(selectCategory.split(" "))));
        }
        String homepage = sps.getPreferenceValue("homepage", "");
        if (titles.contains(homepage)) {
            // This is a swap, not a move: with [A, B, C] and homepage C the order becomes [C, B,
            // A]. A homepage not in the list leaves the order as is.
            Collections.swap(titles, titles.indexOf(homepage), 0);
        }
        // A new adapter on each call replaces the old pages; getItem reads the titles list
        // captured here.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NewsFragment.newInstance(titles.get(position));
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps every page alive off screen, so swiping back and forth does not reload them.
        mViewPager.setOffscreenPageLimit(titles.size());
    }
}
