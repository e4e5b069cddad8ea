/*
 * Shows an events screen whose tabs are bound to a ViewPager, with an All page first and then one
 * page per league. setTabLayout reads the selected categories and the homepage from shared
 * preferences, builds the title and fragment lists, and installs a new MyFragmentAdapter. It runs
 * once in onCreate and again each time the broadcast named by MainTabNewActivity.broadcastName
 * arrives. MyFragmentAdapter overrides how pages are created, removed and located, so that
 * fragments left from an earlier adapter are swapped out after a rebuild. setIndicator reaches
 * into the TabLayout by reflection to give the tabs equal widths and fixed side margins.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.fragment.All_Events_Fragment;
import com.fendabex.livestreaming.fragment.Events_Fragment;
import com.fendabex.livestreaming.fragment.Events_MLB_Fragment;
import com.fendabex.livestreaming.fragment.Events_NHL_Fragment;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EventsActivity extends FragmentActivity implements View.OnClickListener {

	private TabLayout mTabLayout;
	/**
	 * Titles of the pages shown, with All first. Each setTabLayout call clears and refills it and
	 * then hands it to the adapter, which copies it.
	 */
	public List<String> titleLists=new ArrayList<String>();//标签
	private ViewPager mViewPager;
	/**
	 * 定义用于切换显示不同的fragment
	 */
	public static int[] sTitle = {R.string.events_tab2,R.string.events_tab1,R.string.events_tab5,R.string.events_tab3,R.string.events_tab4};
	/**
	 * FragmentActivity stores its fragment state under this key. Removing the key before
	 * super.onCreate stops old pages from being restored, so setTabLayout always starts from new
	 * fragments.
	 */
	private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
	private SharedPreferencesSettings sps;
	/**
	 * A subclass can return false to keep the restored fragment state.
	 */
	protected boolean clearFragmentsTag() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && clearFragmentsTag()) {
			savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_home);
		ZZApplication.getInstance().addActivity(this);

		sps=new SharedPreferencesSettings(EventsActivity.this);
		mViewPager = findViewById(R.id.view_pager);
		mTabLayout = findViewById(R.id.tabLayout);
		// Once bound, the TabLayout also refills its tabs from the adapter's page titles whenever
		// setTabLayout installs a new adapter.
		mTabLayout.setupWithViewPager(mViewPager);//TabLayout 跟ViewPager 联动
		setTabLayout();




		// Page changes are only logged; tab selection follows the pager through the binding above.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int pos) {
				LogUtils.t("onPageSelected."+"position="+pos);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		//定义广播接收器
		myReceiver = new MyReceiver();
		// The receiver is registered only after sps and the views exist, because each broadcast
		// calls setTabLayout, which uses them; onDestroy unregisters it.
		intentFilter = new IntentFilter();
		//添加广播名称
		intentFilter.addAction(MainTabNewActivity.broadcastName);
		//注册广播接收器
		registerReceiver(myReceiver, intentFilter);


	}

	//添加广播接收器
	private MyReceiver myReceiver;
	private IntentFilter intentFilter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁广播
		unregisterReceiver(myReceiver);
	}

	//广播内部接收器，收到广播后重建标签栏
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			setTabLayout();
		}
	}




	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id){

		}
	}
	/**
	 * The index in the lists is both the page position and the item id that FragmentPagerAdapter
	 * uses to tag and look up fragments. After a rebuild, a tag can therefore still point to a
	 * fragment from the previous list.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter {


		private FragmentManager mFragmentManager;
		/**
		 * 私有变量，方便更新数据
		 */
		private List<Fragment> mFragments = new ArrayList<Fragment>();
		private List<String> mTitles = new ArrayList<String>();


		public MyFragmentAdapter(FragmentManager fm,List<Fragment> fragments, List<String> titles) {
			super(fm);
			mFragmentManager = fm;
			updateData(fragments, titles);

		}
		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}


		@Override
		public int getCount() {
			return mFragments == null ? 0 : mFragments.size();
		}

		/**
		 *更新数据
		 * @param fragments 数据列表
		 * @param titles 标题列表
		 */
		public void updateData(List<Fragment> fragments, List<String> titles) {
			// The lists are copied, so clearing titleLists on the next rebuild does not change
			// this adapter.
			mFragments.clear();
			mFragments.addAll(fragments);
			mTitles.clear();
			mTitles.addAll(titles);
			notifyDataSetChanged();

			// Keeping every page alive means no page is destroyed just for being off screen. With
			// All plus five leagues the limit is 6.
			mViewPager.setOffscreenPageLimit(mFragments.size());
		}



		/**
		 * 每个页面的title
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles.get(position);
		}



		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// A fragment still in the list is only detached by the parent. A fragment no longer
			// listed is removed outright, unless the activity's fragment manager is already
			// destroyed.
			Fragment fragment= (Fragment) object;
			if (mFragments.contains(fragment)) {
				super.destroyItem(container, position, object);
			} else {
				//数据集合中不包括当前的Fragment，则去移除当前Fragment
				if (!getSupportFragmentManager().isDestroyed()) {
					FragmentTransaction trans=mFragmentManager.beginTransaction();
					trans.remove(fragment);
					trans.commitNowAllowingStateLoss();
				}
			}







		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// id为ViewPager的ID（传入的container）
			Fragment fragmentInstantiate = (Fragment) super.instantiateItem(container, position);
			//ViewPager真正需要展示的
			Fragment fragmentNeedAttach = mFragments.get(position);

			// The same object means the tag lookup found the fragment from the current list.
			if (fragmentInstantiate == fragmentNeedAttach) {
				return fragmentInstantiate;
			} else {
				//父类返回的不是需要展示的Fragment时，手动添加需要展示的
				// The one the parent found is detached again, so it does not show under the new one.
				super.destroyItem(container, position, fragmentInstantiate);
				// Committed at once, allowing state loss, so the listed fragment is attached
				// before this call returns.
				FragmentTransaction trans=mFragmentManager.beginTransaction();
				trans.add(container.getId(), fragmentNeedAttach);
				trans.commitNowAllowingStateLoss();
				return fragmentNeedAttach;
			}


		}
		@Override
		public int getItemPosition(Object object) {
			//找到了当前fragment且在集合包含
			Fragment fragment = (Fragment) object;
			// Returning POSITION_NONE for an unlisted fragment makes notifyDataSetChanged drop
			// that page, which leads to the removal branch of destroyItem. A listed fragment
			// reports its new index.
			if(fragment.isAdded() && mFragments.contains(object)){
				//返回object在集合中位置
				return mFragments.indexOf(object);
			}
			return POSITION_NONE;

		}
	}

	/**
	* Tab宽度自定义
	*/

	public void setIndicator(final TabLayout tabs, int leftDip, int rightDip) {

		// The strip holding the tab views is a private field whose name depends on the API level.
		// If that field is not found, the method returns without changing anything.
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		} else {
			try {
				tabStrip = tabLayout.getDeclaredField("mTabStrip");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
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

		// Converts dip to pixels using the system display metrics; for example, 10 dip at density
		// 2.0 gives 20 px.
		int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
		int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

		// Each tab gets a width of 0 and a weight of 1, so all tabs share the strip's width
		// equally, with the given margins in place of padding.
		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}

	//设置标签栏
	public void setTabLayout(){
		try {
			List<Fragment> fragments=new ArrayList<Fragment>();
			String selectCategory=sps.getPreferenceValue("selectCategory","").trim();
			// A blank selectCategory means no filter, so every title in sTitle is shown.
			if(TextUtils.isEmpty(selectCategory)){//如果是空的
				List<String> titles=new ArrayList<String>();//标签
				for (int i=0;i<sTitle.length;i++){
					titles.add(getString(sTitle[i]));
				}



				//首页排列Homepage优先
				String homepage=sps.getPreferenceValue("homepage","");
				// Moves the homepage to the front by a swap, and the former first title takes the
				// homepage's old slot; for example, [NBA, NFL, MLB] with homepage MLB becomes
				// [MLB, NFL, NBA].
				if(titles.contains(homepage)){
					Collections.swap(titles,titles.indexOf(homepage),0);
				}

				// Posted so the margins are applied after the tabs added below have their views.
				mTabLayout.post(new Runnable() {
					@Override
					public void run() {
						setIndicator(mTabLayout,10,10);
					}

				});
				// Tabs, titles and fragments are rebuilt from scratch on every call, including on
				// each broadcast.
				titleLists.clear();
				mTabLayout.removeAllTabs();
				fragments.clear();

					//默认全部页面在第一
					titleLists.add(getString(R.string.events_tab0));
					TabLayout.Tab tabAll = mTabLayout.newTab();
					tabAll.setText(getString(R.string.events_tab0));
					mTabLayout.addTab(tabAll);
					fragments.add(All_Events_Fragment.newInstance("ALL"));



				for (int j = 0; j < titles.size(); j++) {
					titleLists.add(titles.get(j));
					TabLayout.Tab tab = mTabLayout.newTab();
					tab.setText(titles.get(j));
					mTabLayout.addTab(tab);
				}

				// Only exact, case-sensitive titles get a fragment; the first is the All page,
				// already added above.
				for (int j = 0; j < titleLists.size(); j++) {
					switch (titleLists.get(j)) {
						case "NFL":
							fragments.add(Events_Fragment.newInstance("NFL"));
							break;
						case "NBA":
							fragments.add(Events_Fragment.newInstance("NBA"));
							break;
						case "NCAAF":
							fragments.add(Events_Fragment.newInstance("NCAAF"));
							break;
						case "MLB":
							fragments.add(Events_MLB_Fragment.newInstance("MLB"));
							break;
						case "NHL":
							fragments.add(Events_NHL_Fragment.newInstance("NHL"));
							break;
					}
				}

				// A new adapter is made on every call. Pages from the previous adapter are matched
				// by their position tag and replaced in instantiateItem.
				MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments,titleLists);
				// Keeps the pager's own state from being restored with the view hierarchy, in line
				// with the fragment state dropped in onCreate.
				mViewPager.setSaveFromParentEnabled(false);
				mViewPager.setAdapter(adapter);
				mViewPager.setOffscreenPageLimit(fragments.size());


			}else{
				List<String> titles=new ArrayList<String>();//标签
				selectCategory=selectCategory.trim();
				// Splits on single spaces; an empty piece left by repeated spaces fails the name
				// check below and is dropped.
				String[] selectCategorys=selectCategory.split(" ");
				for (int i=0;i<selectCategorys.length;i++){
					// Skips repeated entries and names that get no page, but keeps first-seen
					// order: "NBA NFL NBA" yields [NBA, NFL].
					if(titles.contains(selectCategorys[i]) || !Arrays.asList("NFL", "NBA", "NCAAF", "MLB", "NHL").contains(selectCategorys[i])){

					}else{
						titles.add(selectCategorys[i]);
					}
				}




				//首页排列Homepage优先
				String homepage=sps.getPreferenceValue("homepage","");
				if(titles.contains(homepage)){
					Collections.swap(titles,titles.indexOf(homepage),0);
				}

				mTabLayout.post(new Runnable() {
					@Override
					public void run() {
						setIndicator(mTabLayout,10,10);
					}

				});
				titleLists.clear();
				mTabLayout.removeAllTabs();
				fragments.clear();

					//默认全部页面在第一
					titleLists.add(getString(R.string.events_tab0));
					TabLayout.Tab tabAll = mTabLayout.newTab();
					tabAll.setText(getString(R.string.events_tab0));
					mTabLayout.addTab(tabAll);
					fragments.add(All_Events_Fragment.newInstance("ALL"));



				for (int j=0;j<titles.size();j++){
					titleLists.add(titles.get(j));
					TabLayout.Tab tab = mTabLayout.newTab();
					tab.setText(titles.get(j));
					mTabLayout.addTab(tab);
				}

				for (int j = 0; j < titleLists.size(); j++) {
					switch (titleLists.get(j)) {
						case "NFL":
							fragments.add(Events_Fragment.newInstance("NFL"));
							break;
						case "NBA":
							fragments.add(Events_Fragment.newInstance("NBA"));
							break;
						case "NCAAF":
							fragments.add(Events_Fragment.newInstance("NCAAF"));
							break;
						case "MLB":
							fragments.add(Events_MLB_Fragment.newInstance("MLB"));
							break;
						case "NHL":
							fragments.add(Events_NHL_Fragment.newInstance("NHL"));
							break;
					}
				}

				MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments,titleLists);
				mViewPager.setSaveFromParentEnabled(false);
				mViewPager.setAdapter(adapter);
				mViewPager.setOffscreenPageLimit(fragments.size());




			}

		} catch (Exception e) {
			// Any failure during the rebuild is only printed, and the method then returns.
			e.printStackTrace();
		}
	}




}
