/*
 * Shows league scoreboards as swipeable pages under a tab strip, one fragment per league.
 * setTabLayout reads the league list from preferences, or from string resources when none is set,
 * and puts the "homepage" league first. It then builds new fragments and a new MyFragmentAdapter
 * for the ViewPager. It runs once from onCreate and again whenever MyReceiver gets the
 * MainTabNewActivity broadcast, so any change to those preferences shows after that broadcast.
 * Saved fragment state is removed on both save and restore, so the pages built here are the only
 * ones after a process restore. setIndicator runs after layout and resets each tab's padding and
 * margins through reflection.
 */
package com.fendabex.livestreaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.fragment.Scoreboard_MLB_Fragment;
import com.fendabex.livestreaming.fragment.Scoreboard_NBA_NFL_NCAAF_Fragment_New;
import com.fendabex.livestreaming.fragment.Scoreboard_NHL_Fragment;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity implements OnClickListener, but the shown code registers it on no view.
 */
public class ScoreboardActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    public List<String> titleLists = new ArrayList<>();
    /**
     * Default tab order when "selectCategory" is empty. These are resource IDs, so setTabLayout
     * turns them into strings with getString before matching them against the league names.
     */
    public static int[] sTitle = new int[]{
            R.string.events_tab2,
            R.string.events_tab1,
            R.string.events_tab5,
            R.string.events_tab3,
            R.string.events_tab4
    };

    /**
     * Bundle key that onCreate and onSaveInstanceState remove, so the FragmentActivity has no
     * saved fragments to bring back.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    /**
     * Hook for subclasses. onCreate and onSaveInstanceState drop the saved fragment state only
     * when it returns true, and here it always does.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    private SharedPreferencesSettings sps;
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The key must be removed before super.onCreate, because the superclass restores fragments
        // from this bundle. Old fragment instances would otherwise come back next to the ones
        // setTabLayout creates.
        if (clearFragmentsTag() && savedInstanceState != null) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_events_home);
        // Registers this activity with the application so that ZZApplication.finishAll can close
        // it.
        ZZApplication.getInstance().addActivity(this);
        sps = new SharedPreferencesSettings(this);

        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tabLayout);
        // The TabLayout is linked to the pager before any adapter exists. The adapter set later in
        // setTabLayout then drives the tab selection and titles.
        mTabLayout.setupWithViewPager(mViewPager);

        setTabLayout();

        myReceiver = new MyReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(MainTabNewActivity.broadcastName);
        // The receiver is registered here and unregistered in onDestroy. The two calls must stay
        // paired, or the receiver leaks or the unregister throws.
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass has written its state, so the fragment entry it just stored is
        // taken out again.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * Reaches into the TabLayout's private strip of tab views and makes every tab equal width,
     * with the given margins on both sides. On API 28 and above the field is
     * "slidingTabIndicator", and below 28 it is "mTabStrip". If the field is missing, nothing
     * changes.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            } else {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Turns dip into pixels with the system display density. For example, 10 dip at density
        // 2.0 gives 20 px, and at density 1.5 it gives 15 px. The result is truncated by the int
        // cast.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally, whatever their
            // text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Serves a fixed list of fragments and titles. It also cleans up fragments that belonged to an
     * earlier list, so that replaced pages don't stay in the FragmentManager.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();
        private List<String> mTitles = new ArrayList<>();

        private FragmentManager fragmentManager;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragmentManager = fm;
            updateData(fragments, titles);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null. The field is initialised at declaration and only
            // cleared or filled afterwards.
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // A fragment still in the list only gets the superclass's normal destroy. A fragment
            // that is no longer listed is removed from the manager completely.
            if (mFragments.contains(fragment)) {
                super.destroyItem(container, position, object);
            } else {
                // Skipped once the activity's FragmentManager is destroyed, because a transaction
                // can't be committed then.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commitNowAllowingStateLoss();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments that are added and still listed keep their index. Everything else gets
            // POSITION_NONE, so the ViewPager drops that page after notifyDataSetChanged.
            if (((Fragment) object).isAdded() && mFragments.contains(object))
                return mFragments.indexOf(object);
            else
                return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment found by tag from an earlier list. If it is not
            // the fragment at this position, it is detached again and the current one is attached
            // to the container and returned instead.
            Fragment instantiated = (Fragment) super.instantiateItem(container, position);
            Fragment fragment = mFragments.get(position);
            if (instantiated == fragment)
                return instantiated;
            else {
                super.destroyItem(container, position, instantiated);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(container.getId(), fragment);
                ft.commitNowAllowingStateLoss();
                return fragment;
            }
        }

        /**
         * Copies both lists instead of keeping the caller's references. Clearing titleLists in a
         * later setTabLayout call therefore leaves these titles alone.
         */
        public void updateData(List<Fragment> fragments, List<String> titles) {
            mFragments.clear();
            mFragments.addAll(fragments);
            mTitles.clear();
            mTitles.addAll(titles);
            notifyDataSetChanged();
            // A limit equal to the page count keeps every page alive while the user swipes.
            mViewPager.setOffscreenPageLimit(mFragments.size());
        }
    }

    /**
     * Builds titles and pages. With an empty "selectCategory" the titles come from sTitle.
     * Otherwise they come from the space-separated preference, keeping the first of any
     * duplicates. Example: "NBA NFL NBA MLB" gives [NBA, NFL, MLB]. With homepage "MLB", the swap
     * gives [MLB, NFL, NBA]. It is a swap, not a move. Names matching no switch case are left out.
     * Any exception is printed and the previous pages stay.
     */
    public void setTabLayout() {
        try {
            List<Fragment> fragments = new ArrayList<>();

            // The default "" and trim mean a missing preference, or one with only spaces, takes
            // the default branch.
            String selectCategory = sps.getPreferenceValue("selectCategory", "").trim();
            if (TextUtils.isEmpty(selectCategory)) {
                List<String> leagues = new ArrayList<>();
                for (int i = 0; i < sTitle.length; i++) {
                    leagues.add(getString(sTitle[i]));
                }
                String homepage = sps.getPreferenceValue("homepage", "");
                // The homepage must match a displayed title exactly. Otherwise the order stays as
                // it is.
                if (leagues.contains(homepage)) {
                    Collections.swap(leagues, leagues.indexOf(homepage), 0);
                }

                // The Runnable runs on a later pass of the UI loop, after the tabs added below
                // exist and have been laid out. Only then does the strip have children to adjust.
                mTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(mTabLayout, 10, 10);
                    }
                });

                titleLists.clear();
                mTabLayout.removeAllTabs();
                fragments.clear();
                // Each title gets its own tab, in the same order as titleLists.
                for (int i = 0; i < leagues.size(); i++) {
                    titleLists.add(leagues.get(i));
                    mTabLayout.addTab(mTabLayout.newTab().setText(leagues.get(i)));
                }
                for (int i = 0; i < titleLists.size(); i++) {
                    switch (titleLists.get(i)) {
                        case "NFL":
                            fragments.add(Scoreboard_NBA_NFL_NCAAF_Fragment_New.newInstance("NFL"));
                            break;
                        case "NBA":
                            fragments.add(Scoreboard_NBA_NFL_NCAAF_Fragment_New.newInstance("NBA"));
                            break;
                        case "NCAAF":
                            fragments.add(Scoreboard_NBA_NFL_NCAAF_Fragment_New.newInstance("NCAAF"));
                            break;
                        case "MLB":
                            fragments.add(Scoreboard_MLB_Fragment.newInstance("MLB"));
                            break;
                        case "NHL":
                            fragments.add(Scoreboard_NHL_Fragment.newInstance("NHL"));
                            break;
                    }
                }

                // 初始化适配器
                MyFragmentAdapter mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, titleLists);
                // The ViewPager doesn't save or restore its own state with the view hierarchy.
                // This matches the fragment state removed in onCreate.
                mViewPager.setSaveFromParentEnabled(false);
                // A new adapter is set on every call, so a rebuild always starts with new fragment
                // instances.
                mViewPager.setAdapter(mAdapter);
                mViewPager.setOffscreenPageLimit(fragments.size());
            } else {
                List<String> leagues = new ArrayList<>();
                // Consecutive spaces yield an empty entry. It matches no case, so like any name
                // that gets no page it is not kept as a title.
                String[] split = selectCategory.trim().split(" ");
                for (int i = 0; i < split.length; i++) {
                    // Keeps a name only the first time it appears and only if it is one of the
                    // five leagues handled by the switch below.
                    if (!leagues.contains(split[i]) && Arrays.asList("NFL", "NBA", "NCAAF", "MLB", "NHL").contains(split[i])) {
                        leagues.add(split[i]);
                    }
                }
                // Same homepage rule as the default branch: a swap with index 0, applied only when
                // the name is in the filtered list.
                String homepage = sps.getPreferenceValue("homepage", "");
                if (leagues.contains(homepage)) {
                    Collections.swap(leagues, leagues.indexOf(homepage), 0);
                }

                mTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(mTabLayout, 10, 10);
                    }
                });

                titleLists.clear();
                mTabLayout.removeAllTabs();
                fragments.clear();
                for (int i = 0; i < leagues.size(); i++) {
                    titleLists.add(leagues.get(i));
                    mTabLayout.addTab(mTabLayout.newTab().setText(leagues.get(i)));
                }
                for (int i = 0; i < titleLists.size(); i++) {
                    switch (titleLists.get(i)) {
                        case "NFL":
                            fragments.add(Scoreboard_NBA_NFL_NCAAF_Fragment_New.newInstance("NFL"));
                            break;
                        case "NBA":
                            fragments.add(Scoreboard_NBA_NFL_NCAAF_Fragment_New.newInstance("NBA"));
                            break;
                        case "NCAAF":
                            fragments.add(Scoreboard_NBA_NFL_NCAAF_Fragment_New.newInstance("NCAAF"));
                            break;
                        case "MLB":
                            fragments.add(Scoreboard_MLB_Fragment.newInstance("MLB"));
                            break;
                        case "NHL":
                            fragments.add(Scoreboard_NHL_Fragment.newInstance("NHL"));
                            break;
                    }
                }

                // 初始化适配器
                MyFragmentAdapter mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, titleLists);
                mViewPager.setSaveFromParentEnabled(false);
                mViewPager.setAdapter(mAdapter);
                // For example, "NFL MLB" gives two pages and an offscreen limit of 2.
                mViewPager.setOffscreenPageLimit(fragments.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast rebuilds every tab and page from the current preferences.
            setTabLayout();
        }
    }
}
