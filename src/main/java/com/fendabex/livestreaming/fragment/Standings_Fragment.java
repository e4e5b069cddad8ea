/*
 * Shows one tournament's standings as a single-column list, with three spinners that choose year,
 * group and season type. getData and getFilterData pass one of two request codes to request;
 * doInBackground maps those codes to the HTTP calls, and onSuccess parses each reply by its code.
 * initData first fetches the filter list. Its reply fills filterItems, and setupView then fills
 * the spinners and issues the page-1 standings request. The standings reply is turned into title
 * and team rows in items. isLoadingData and page are shared by the refresh, spinner and paging
 * paths so that requests do not overlap.
 */
package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.MyAdapter;
import com.fendabex.livestreaming.adapter.multitype.MultiTypeAdapter;
import com.fendabex.livestreaming.adapter.multitype.OnLoadMoreListener;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.ad.AdCommon;
import com.fendabex.livestreaming.util.entity.Filter_Bean;
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.entity.Standings_Bean;
import com.fendabex.livestreaming.util.entity.Standings_Title_Bean;
import com.fendabex.livestreaming.util.entity.Standings_Title_ViewBinder;
import com.fendabex.livestreaming.util.entity.Standings_ViewBinder;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are shared between the request callbacks and the spinner listeners, which all
 * run through onRefresh or setupView.
 */
@SuppressLint("ValidFragment")
public class Standings_Fragment extends BaseAsyncLazyFragment implements
		SwipeRefreshLayout.OnRefreshListener {


	/***
	 * 显示表格的列数
	 */
	private static final int SPAN_COUNT = 1;

	/***
	 * 上拉加载
	 */
	protected boolean canLoadMore = false;
	/**
	 * Set when a standings request is issued and cleared in onSuccess and onFailure. onRefresh,
	 * setupView and doLoadDataAgain return early while it is true.
	 */
	protected boolean isLoadingData = false;



	protected RecyclerView recyclerView;
	protected MultiTypeAdapter adapter;
	protected SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Holds one entry per tournament from the filter reply. It is rebuilt on each filter reply and
	 * read only by setupView.
	 */
	List<Filter_Bean> filterItems = new ArrayList<>();

	/**
	 * Backing list of the adapter: a Standings_Title_Bean for each group followed by its
	 * Standings_Bean rows, plus a LoadingBean footer added by doLoadDataAgain, which onShowNoMore
	 * swaps for a LoadingEndBean.
	 */
	List<Object> items = new ArrayList<>();

	/**
	 * onRefresh and setupView reset this to 1, and doLoadDataAgain increments it. The standings
	 * branch of onSuccess clears items only when it is 1.
	 */
	private int page = 1;//从第一页开始,每页20条数据
	private int pagesize = 20;





	/**
	 * Option lists for the three spinners. setupView rebuilds them from the filter entries whose
	 * tournament equals type, and the MyAdapter instances are given these same lists.
	 */
	List <String>years=new ArrayList<>();
	List <String> groups=new ArrayList<>();
	List<String> seasonTypes=new ArrayList<String>();

	/**
	 * type comes from the fragment arguments. The three select values go out with each standings
	 * request; they are seeded from the filter reply defaults and then changed by spinner picks.
	 */
	private String type,selectYear,selectGroup,selectSeasonType;

	private RelativeLayout rl_progress;
	private View layout_nodate;

	private LinearLayout ll_filter;
	private Spinner spinner_years,spinner_groups,spinner_seasonTypes;
	
	/**
	 * Maps a request code to a blocking HTTP call and returns its reply, which onSuccess casts to
	 * String. It returns null when the standings call throws or the code matches neither case.
	 */
	@Override
	public Object doInBackground(int requestCode, String id) {
		switch (requestCode) {
			case SealHttpAction.REQUEST_CODE_FILTERS: {
				try {
					return action.getFilters();
				} catch (HttpException e) {
					e.printStackTrace();
				}
				// 筛选数据获取失败时继续请求积分榜
			}
			case SealHttpAction.REQUEST_CODE_STANDINGS: {
				try {
					return action.getStandings(type,selectYear,selectGroup,selectSeasonType,page,pagesize);
				} catch (HttpException e) {
					e.printStackTrace();
				}
				break;
			}

		}

		return null;
	}

	/**
	 * Stores type in the arguments bundle, which initView reads back. String.valueOf turns a null
	 * type into the text "null" rather than a null entry.
	 */
	public static Fragment newInstance(String type) {
		Standings_Fragment newFragment = new Standings_Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", String.valueOf(type));

		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_multi_standings_new;
	}

	@Override
	protected void initData() {
		// Only the filter list is fetched here. The first standings request waits until setupView
		// has picked default selections from that list.
		getFilterData();
	}

	@Override
	protected void initView() {
		// type must be read before the two standings binders below are built, because both receive
		// it.
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getString("type");
		}

		ll_filter = findView(R.id.ll_filter);

		spinner_years= findView(R.id.spinner_years);
		spinner_groups= findView(R.id.spinner_groups);
		spinner_seasonTypes= findView(R.id.spinner_seasonTypes);
		rl_progress = findView(R.id.rl_progress);
		layout_nodate = findView(R.id.layout_nodate);

		recyclerView = findView(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);

		swipeRefreshLayout = findView(R.id.refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		adapter = new MultiTypeAdapter();
		adapter.register(Standings_Title_Bean.class, new Standings_Title_ViewBinder(type));
		adapter.register(Standings_Bean.class, new Standings_ViewBinder(type));

		adapter.register(LoadingBean.class, new LoadingViewBinder());
		adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());

		// With SPAN_COUNT at 1, the grid is a single column.
		final GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);

		// Footer items take SPAN_COUNT columns and others take one, so with SPAN_COUNT at 1 every
		// position gets 1. An index outside items also falls back to 1 through the catch.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				try {
					Object item = items.get(position);
					if (item instanceof LoadingBean) {
						return SPAN_COUNT;
					} else if (item instanceof LoadingEndBean) {
						return SPAN_COUNT;
					} else {
						return 1;
					}

				} catch (Exception ex) {
					return 1;
				}

			}
		});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		recyclerView.addOnScrollListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
			}
		});

		// The progress view stays up until the first onSuccess or onFailure calls showUI.
		showLoading();
	}



	/**
	 * Appends a LoadingBean footer at once. After 100 ms it increments page and asks for the next
	 * standings page. It returns without doing anything while a request is in flight.
	 */
	public void doLoadDataAgain() {

		if (isLoadingData) {
			return;
		} else {
			items.add(new LoadingBean());
			adapter.setItems(items);
			adapter.notifyDataSetChanged();

			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the main thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					page++;
					getData();
					isLoadingData = true;
				}
			}, 100);
		}
	}


	public void getData() {
		request(SealHttpAction.REQUEST_CODE_STANDINGS);
	}

	public void getFilterData() {
		request(SealHttpAction.REQUEST_CODE_FILTERS);
	}


	/**
	 * Clears both flags so that later refreshes can run, stops the refresh spinner and shows the
	 * list area even when it is empty. Any exception from these view calls is printed rather than
	 * thrown.
	 */
	@Override
	public void onFailure(int requestCode, int state, Object result) {

		try {
			isLoadingData=false;
			canLoadMore=false;
			onHideLoading();
			showUI();
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * post queues the change on the view's message queue, so it runs on the UI thread whichever
	 * thread calls this.
	 */
	public void onHideLoading() {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onRefresh() {

		if (isLoadingData) {
			return;
		} else {
			page = 1;
			getData();
			isLoadingData=true;
			LogUtils.t("onRefresh----8888888--Standings_Fragment--NFL-NBA-MLB-NHL ");

			try{
				if(AdCommon.getRandomAd(true)){
					LogUtils.t("onRefresh----8888888--Standings_Fragment--NFL-NBA-MLB-NHL--ad ");
					AdCommon.loadInterstitialAd(getActivity(),true);
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Counterpart of onHideLoading: it turns the refresh indicator on through the same posted
	 * call.
	 */
	public void onShowLoading() {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
	}

	/**
	 * The footer is swapped only when the list has more than one item and ends with a LoadingBean;
	 * with one item it is left as is. canLoadMore becomes false either way.
	 */
	public void onShowNoMore() {
		if (items.size() > 1) {
			Object object = items.get(items.size() - 1);
			if (object instanceof LoadingBean) {
				items.remove(items.size() - 1);
				items.add(new LoadingEndBean());
				adapter.notifyDataSetChanged();
			}
		}
		canLoadMore = false;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {

		try {
			isLoadingData=false;
			canLoadMore=false;
			onHideLoading();
			showUI();
		}catch (Exception ex){
			ex.printStackTrace();
		}

		if (result != null) {
			switch (requestCode) {
				case SealHttpAction.REQUEST_CODE_FILTERS: {
					// Expects a JSON array of objects, each with tournament, year, group,
					// seasonType and three arrays. getString and getJSONArray throw on a missing
					// key, and the inner catch then drops only that entry.
					String json = (String) result;
					try {
						// Cleared before parsing, so a reply that is not a JSON array leaves
						// filterItems empty and setupView builds empty spinners.
						filterItems.clear();
						JSONArray jsonArray = new JSONArray(json);

						for (int i = 0; i < jsonArray.length(); i++) {
							try {

								JSONObject subObject = jsonArray.getJSONObject(i);
								String tournament = subObject.getString("tournament");
								JSONArray filterYears = subObject.getJSONArray("filterYears");
								JSONArray filterGroups = subObject.getJSONArray("filterGroups");
								JSONArray filterSeasonTypes = subObject.getJSONArray("filterSeasonTypes");
								String year = subObject.getString("year");
								String group = subObject.getString("group");
								String seasonType = subObject.getString("seasonType");

								Filter_Bean filter_bean = new Filter_Bean();

								filter_bean.setTournament(tournament);
								filter_bean.setYear(year);
								filter_bean.setGroup(group);
								filter_bean.setSeasonType(seasonType);

								List<String> year_list = new ArrayList<>();
								for (int j = 0; j < filterYears.length(); j++) {
									year_list.add(filterYears.getString(j));
								}
								filter_bean.setYears(year_list);

								List<String> group_list = new ArrayList<>();
								for (int j = 0; j < filterGroups.length(); j++) {
									group_list.add(filterGroups.getString(j));
								}
								filter_bean.setGroups(group_list);

								List<String> seasonTypes_list = new ArrayList<>();
								for (int j = 0; j < filterSeasonTypes.length(); j++) {
									seasonTypes_list.add(filterSeasonTypes.getString(j));
								}
								filter_bean.setSeasonTypes(seasonTypes_list);

								filterItems.add(filter_bean);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Runs even after a parse error, and it is where the first standings request
					// is issued.
					setupView();
				}
					break;
				case SealHttpAction.REQUEST_CODE_STANDINGS: {
					String jsonAll = (String) result;
					try {
						// Page 1 replaces the list and later pages append to it. The adapter is told
						// at once, so a reply that fails to parse leaves no stale rows.
						if (page == 1) {
							items.clear();
							adapter.notifyDataSetChanged();
						}

						// Each array element is one group: its name becomes a title row and each
						// of its teams a row below it. For example, two groups of 16 teams give 34
						// items.
						JSONArray jsonArray = new JSONArray(jsonAll);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject subObject = jsonArray.getJSONObject(i);

							String name = subObject.getString("name");
							JSONArray teams = subObject.getJSONArray("teams");

							Standings_Title_Bean title_bean = new Standings_Title_Bean();
							title_bean.setTitle(name);
							items.add(title_bean);

							for (int j = 0; j < teams.length(); j++) {
								try {
									// A team needs id, tournament, teamId, longName, fullName and
									// record, and a team missing one of them is skipped by the
									// inner catch. The other fields default to an empty string
									// when absent.
									subObject = teams.getJSONObject(j);
									String id = subObject.getString("id");
									String tournament = subObject.getString("tournament");
									String teamId = subObject.getString("teamId");
									String division = subObject.has("division") ? subObject.getString("division") : "";
									String longName = subObject.getString("longName");
									String fullName = subObject.getString("fullName");
									String rankInDivision = subObject.has("rankInDivision") ? subObject.getString("rankInDivision") : "";
									String record = subObject.getString("record");
									String urlTeam = subObject.has("urlTeam") ? subObject.getString("urlTeam") : "";
									String points = subObject.has("points") ? subObject.getString("points") : "";
									String gb = subObject.has("gb") ? subObject.getString("gb") : "";
									String win = subObject.has("win") ? subObject.getString("win") : "";
									String lose = subObject.has("lose") ? subObject.getString("lose") : "";

									Standings_Bean standings_bean = new Standings_Bean();
									standings_bean.setId(id);
									standings_bean.setTournament(tournament);
									standings_bean.setTeamId(teamId);
									standings_bean.setDivision(division);
									standings_bean.setLongName(longName);
									standings_bean.setFullName(fullName);
									standings_bean.setRankInDivision(rankInDivision);
									standings_bean.setRecord(record);
									standings_bean.setUrlTeam(urlTeam);
									standings_bean.setPoints(points);
									standings_bean.setGb(gb);
									standings_bean.setWin(win);
									standings_bean.setLose(lose);

									items.add(standings_bean);

								} catch (Exception ex) {
									ex.printStackTrace();
								}

							}


						}

						// canLoadMore is set to true only after a whole reply has parsed.
						adapter.setItems(items);
						adapter.notifyDataSetChanged();

						canLoadMore = true;

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
					break;


			}
		}
	}

	/**
	 * Fills the three spinners from the filter entries that match type, selects the defaults, then
	 * requests page 1 unless a request is already running. If several entries match, their options
	 * are joined and the last entry's defaults win.
	 */
	public void setupView() {
		String[] _years=null;
		String[] _groups=null;
		String[] _seasonTypes=null;

		years.clear();
		groups.clear();
		seasonTypes.clear();

		for (Filter_Bean filter_bean:filterItems) {
			if(type.equals(filter_bean.getTournament())){
				years.addAll(filter_bean.getYears());
				groups.addAll(filter_bean.getGroups());
				seasonTypes.addAll(filter_bean.getSeasonTypes());

				selectSeasonType=filter_bean.getSeasonType();
				selectGroup=filter_bean.getGroup();
				selectYear=filter_bean.getYear();

			}
		}

		// toArray makes a copy, so the listener's positions map to the options as they were when
		// this adapter was set.
		_years=years.toArray(new String[years.size()]);


		MyAdapter adapter = new MyAdapter(years, getActivity());
		spinner_years.setAdapter(adapter);

		final String[] finalYears = _years;
		spinner_years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each pick replaces the year and reloads from page 1 through onRefresh.
				selectYear = finalYears[position];
				onRefresh();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The spinner is moved to the option equal to the default year; with duplicates, the last
		// match wins. If the default is absent, the spinner keeps its initial position.
		if(!TextUtils.isEmpty(selectYear)){
			for (int i = 0; i < years.size(); i++) {
				if(selectYear.equals(years.get(i))){
					spinner_years.setSelection(i, true);
				}
			}
		}


		//group-----------------------------------------
		_groups=groups.toArray(new String[groups.size()]);
		// Same pattern as the years spinner, applied to groups and selectGroup.
		MyAdapter group_adapter = new MyAdapter(groups, getActivity());
		spinner_groups.setAdapter(group_adapter);

		final String[] finalGroups = _groups;
		spinner_groups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectGroup= finalGroups[position];
				onRefresh();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Selects the default group in the same way as the year above.
		if(!TextUtils.isEmpty(selectGroup)){
			for (int i = 0; i < groups.size(); i++) {
				if(selectGroup.equals(groups.get(i))){
					spinner_groups.setSelection(i, true);
				}
			}
		}


		//seasonTypes-----------------------------------------


		_seasonTypes=seasonTypes.toArray(new String[seasonTypes.size()]);
		// Same pattern again for season types and selectSeasonType.
		MyAdapter seasonType_adapter = new MyAdapter(seasonTypes, getActivity());
		spinner_seasonTypes.setAdapter(seasonType_adapter);

		final String[] finalSeasonType = _seasonTypes;
		spinner_seasonTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectSeasonType= finalSeasonType[position];
				onRefresh();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Selects the default season type in the same way.
		if(!TextUtils.isEmpty(selectSeasonType)){
			for (int i = 0; i < seasonTypes.size(); i++) {
				if(selectSeasonType.equals(seasonTypes.get(i))){
					spinner_seasonTypes.setSelection(i, true);
				}
			}
		}

		// This page-1 request is what loads the standings once filters arrive; later spinner picks
		// go through onRefresh instead.
		if (isLoadingData) {
			return;
		} else {
			page = 1;
			getData();
			isLoadingData=true;
		}




	}
	/**
	 * Each of the three methods below shows exactly one of the progress view, the no-data layout,
	 * or the refresh layout with its list.
	 */
	public void showLoading() {
		rl_progress.setVisibility(View.VISIBLE);
		layout_nodate.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	public void showNoData() {
		rl_progress.setVisibility(View.GONE);
		layout_nodate.setVisibility(View.VISIBLE);
		swipeRefreshLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	public void showUI() {
		rl_progress.setVisibility(View.GONE);
		layout_nodate.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);
	}

}
