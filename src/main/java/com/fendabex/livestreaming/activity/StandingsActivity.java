/*
 * Shows a tabbed standings screen with one tab and one pager page per league. The leagues come
 * from a space-separated category string in shared preferences, or from all titles in sTitle when
 * that string is empty. The tab row is bound to the pager, and setTabLayout rebuilds the tabs, the
 * fragments and a fresh MyFragmentAdapter. It runs once in onCreate and again each time the
 * broadcast named by MainTabNewActivity.broadcastName arrives. The stored homepage title, when
 * present, is swapped into the first tab. While clearFragmentsTag returns true, saved fragment
 * state is dropped both when saving and when restoring, so pages are rebuilt from the preferences.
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
import com.fendabex.livestreaming.fragment.Standings_Fragment;
import com.fendabex.livestreaming.fragment.Standings_NCAAF_Fragment;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StandingsActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Key removed from the saved bundle in onCreate and onSaveInstanceState, so no fragment state
     * is restored from it.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * 标题
     */
    public static int[] sTitle = {
            R.string.events_tab2,
            R.string.events_tab1,
            R.string.events_tab5,
            R.string.events_tab3,
            R.string.events_tab4,
    };

    /**
     * Titles of the current tabs in display order; cleared and refilled on each setTabLayout call
     * and handed to the adapter as page titles.
     */
    public List<String> titleLists = new ArrayList<>();

    //----------------------------------动态设置标题--------------------------------
    private TabLayout mTabLayout;
    /**
     * The tab layout is bound to this pager in onCreate, so installing a new adapter also
     * refreshes the tab row from its page titles.
     */
    private ViewPager mViewPager;
    //-------------------------------------------------------------------------------
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;
    /**
     * Source of the selectCategory and homepage preferences read by setTabLayout.
     */
    private SharedPreferencesSettings sps;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the fragment state before super.onCreate means the framework brings back no old
        // fragments, and setTabLayout creates every page anew.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_home);
        ZZApplication.getInstance().addActivity(this);
        sps=new SharedPreferencesSettings(this);


        //-------------------------------------动态设置标题------------------------------------
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tabLayout);
        // Binding happens before setTabLayout so the tab row follows the adapter that setTabLayout
        // installs.
        mTabLayout.setupWithViewPager(mViewPager);
        setTabLayout();
        myReceiver =new MyReceiver();
        intentFilter =new IntentFilter();
        intentFilter.addAction(MainTabNewActivity.broadcastName);
        // Each broadcast with this action rebuilds the tabs; the receiver is unregistered in
        // onDestroy, so the two calls must stay paired.
        registerReceiver(myReceiver,intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Switch for dropping saved fragment state in onCreate and onSaveInstanceState; a subclass may
     * override it to return false and keep that state.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //清除Fragments的状态
        if (outState != null && clearFragmentsTag()) {
            // Removed after super has run, because the fragment state is only in the bundle once
            // the base has written it.
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * 设置滚动条长短，动态添加指示器,间隔leftspace，rightspace
     *
     * @param tabs
     * @param leftDip      单位是dp
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reflection reaches the private LinearLayout that holds the tab views; if the expected
        // field is missing, the method returns without change.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // SDK 28 and above look for slidingTabIndicator, older levels for mTabStrip.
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
        // Converts dp to pixels with the system display metrics; for example, 10 dp at density 3.0
        // gives 30 px, and the int cast truncates any fraction.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the margins
            // then inset each tab by left and right pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    //----------------------------------------------------------------------------------------------动态设置标题
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered this way runs on the main thread, so the rebuild may touch
            // views directly.
            setTabLayout();
        }
    }
    /**
     * Rebuilds all tabs and pages from the preferences: it picks the title list, moves the
     * homepage title to the front, fills titleLists and the tabs, maps each title to a fragment
     * and installs a new adapter. Any exception is caught and printed, leaving the views as far as
     * they had got.
     */
    public void setTabLayout() {
        try {
            //------------------------------------动态设置标题-----------------------
            List<Fragment> fragmentList = new ArrayList<>();
            // Trimmed, so a value of only spaces counts as empty and selects all default titles.
            String selectCategory = sps.getPreferenceValue("selectCategory","").trim();

            LogUtils.t("666666---000:selectCategory==" + selectCategory);
            if (TextUtils.isEmpty(selectCategory)){ //默认添加,取所有

                List<String> titles = new ArrayList<>();
                for (int i = 0; i < sTitle.length; i++) {
                    titles.add(getString(sTitle[i]));
                }
                String homepage=sps.getPreferenceValue("homepage","");
                // The matching title trades places with the first one rather than being moved; the
                // worked example is in the other branch.
                if (titles.contains(homepage)){
                    Collections.swap(titles,titles.indexOf(homepage),0);
                }
                //设置指示器间距
                mTabLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        setIndicator(mTabLayout, 10, 10);
                    }
                });
                // Old titles, tabs and fragments are cleared before refilling, so repeated
                // broadcasts do not pile up duplicates.
                titleLists.clear();
                mTabLayout.removeAllTabs();
                fragmentList.clear();
                LogUtils.t("666666---001:titles.size()==" + titles.size());

                for (int i = 0; i < titles.size(); i++) {
                    titleLists.add(titles.get(i));
                    mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
                }
                for (int i = 0; i < titleLists.size(); i++) {
                    String title = titleLists.get(i);

                    Fragment fragment;
                    // Titles map to fragments by exact text. NCAAF gets its own fragment class,
                    // the other leagues share Standings_Fragment with the league name as argument,
                    // and an unmatched title gets no fragment.
                    switch (title) {
                        case "NFL":
                            fragment = Standings_Fragment.newInstance("NFL");
                            fragmentList.add(fragment);
                            break;
                        case "NBA":
                            fragment = Standings_Fragment.newInstance("NBA");
                            fragmentList.add(fragment);
                            break;
                        case "NCAAF":
                            fragment = Standings_NCAAF_Fragment.newInstance("NCAAF");
                            fragmentList.add(fragment);
                            break;
                        case "MLB":
                            fragment = Standings_Fragment.newInstance("MLB");
                            fragmentList.add(fragment);
                            break;
                        case "NHL":
                            fragment = Standings_Fragment.newInstance("NHL");
                            fragmentList.add(fragment);
                            break;
                    }

                }
                MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList, titleLists);
                // Stops the pager from saving and restoring its own state with the view hierarchy,
                // in line with the dropped fragment state.
                mViewPager.setSaveFromParentEnabled(false);
                mViewPager.setAdapter(adapter);
                // An offscreen limit equal to the page count keeps every page created, so none is
                // torn down while swiping.
                mViewPager.setOffscreenPageLimit(fragmentList.size());

            }else {
                List<String> titles = new ArrayList<>();
                // This splits on a single space. Two spaces in a row yield an empty name, which
                // matches no case and, like any name that gets no fragment, is not kept.
                String[] categories = selectCategory.trim().split(" ");
                for (int i = 0; i < categories.length; i++) {
                    // Keeps only the five known league names and drops repeats; for example, "NBA
                    // NFL NBA ABC" yields NBA, NFL.
                    if (!titles.contains(categories[i]) && Arrays.asList("NFL", "NBA", "NCAAF", "MLB", "NHL").contains(categories[i])){
                        titles.add(categories[i]);
                    }
                }

                String homepage=sps.getPreferenceValue("homepage","");
                // A swap, not a move: with titles NFL NBA MLB and homepage MLB, indices 2 and 0
                // trade places, giving MLB NBA NFL.
                if (titles.contains(homepage)){
                    Collections.swap(titles,titles.indexOf(homepage),0);
                }

                mTabLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        setIndicator(mTabLayout, 10, 10);
                    }
                });
                titleLists.clear();
                mTabLayout.removeAllTabs();
                fragmentList.clear();
                for (int i = 0; i < titles.size(); i++) {
                    titleLists.add(titles.get(i));
                    mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
                }
                for (int i = 0; i < titleLists.size(); i++) {
                    String title = titleLists.get(i);
                    Fragment fragment;
                    switch (title) {
                        case "NFL":
                            fragment = Standings_Fragment.newInstance("NFL");
                            fragmentList.add(fragment);
                            break;
                        case "NBA":
                            fragment = Standings_Fragment.newInstance("NBA");
                            fragmentList.add(fragment);
                            break;
                        case "NCAAF":
                            fragment = Standings_NCAAF_Fragment.newInstance("NCAAF");
                            fragmentList.add(fragment);
                            break;
                        case "MLB":
                            fragment = Standings_Fragment.newInstance("MLB");
                            fragmentList.add(fragment);
                            break;
                        case "NHL":
                            fragment = Standings_Fragment.newInstance("NHL");
                            fragmentList.add(fragment);
                            break;
                    }
                }
                MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList, titleLists);
                mViewPager.setSaveFromParentEnabled(false);
                mViewPager.setAdapter(adapter);
                mViewPager.setOffscreenPageLimit(fragmentList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter over fixed fragment instances supplied from outside rather than created in
     * getItem. Its overrides remove fragments that a replaced list no longer holds and show the
     * current instances in their place.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Own copies of the lists passed in, refilled by updateData.
         */
        private List<Fragment> mFragments = new ArrayList<>();
        private List<String> mTitles = new ArrayList<>();
        private FragmentManager mFragmentManager;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
            super(fm);
            mFragmentManager = fm;
            updateData(list, titles);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            Fragment item = (Fragment) object;
            // A fragment still in the list is only detached by the base, so it can return later.
            // One no longer listed is removed outright, unless the activity's fragment manager is
            // already destroyed.
            if (mFragments.contains(item)) {
                super.destroyItem(container, position, object);
            } else {
                if (!StandingsActivity.this.getSupportFragmentManager().isDestroyed()) {
                    FragmentTransaction trans = mFragmentManager.beginTransaction();
                    trans.remove(item);
                    // Committed at once and allowing state loss, so it can run even after state
                    // has been saved; that state is dropped anyway.
                    trans.commitNowAllowingStateLoss();
                }

            }
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment item = (Fragment) object;
            // A live, listed fragment keeps its current index. Anything else makes the pager
            // destroy and re-instantiate that slot, for example after updateData has replaced the
            // list.
            if (item.isAdded() && mFragments.contains(item)) {
                return mFragments.indexOf(item);
            } else {
                // POSITION_NONE
                return -2;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base may hand back a fragment left from an earlier list at this position. If it
            // is not the current entry, it is detached again and the current entry is used instead.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment newfragment = mFragments.get(position);
            if(fragment==newfragment){
                return fragment;
            }else {
                super.destroyItem(container, position, fragment);
                FragmentTransaction trans = mFragmentManager.beginTransaction();
                // Adds the current entry straight into the pager's container and commits at once,
                // so it is attached before it is returned.
                trans.add(container.getId(), newfragment);
                trans.commitNowAllowingStateLoss();
                return newfragment;
            }
        }

        public void updateData(List<Fragment> list, List<String> titles) {
            // Contents are copied rather than references kept, so later changes to the caller's
            // lists do not reach the adapter.
            mFragments.clear();
            mFragments.addAll(list);
            mTitles.clear();
            mTitles.addAll(titles);
            // Makes the pager ask getItemPosition about each live page, which is what drops
            // fragments from the old list.
            notifyDataSetChanged();
            // Reaches the outer activity's pager, so the adapter relies on mViewPager being set
            // before it is built.
            mViewPager.setOffscreenPageLimit(mFragments.size());
        }
    }

    //----------------------------------------------------------------------------------------------动态设置标题


}
