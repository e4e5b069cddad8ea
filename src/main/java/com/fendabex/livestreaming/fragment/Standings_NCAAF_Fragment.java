/*
 * Loads NCAAF rankings and lets the user filter them by year and week. initData fires the first
 * request, doInBackground picks the HTTP call by request code, and onSuccess parses the JSON
 * reply. That reply holds availableYears, availableWeeks and teams, which fill the spinner lists
 * and the adapter rows before setupView rebinds both spinners. Choosing a spinner entry stores
 * that entry's value and requests the standings again, and a swipe refresh repeats whichever
 * request fits whether value is set. The isLoadingData flag is set when a request starts and
 * cleared in onSuccess and onFailure, which keeps refreshes from overlapping.
 */
package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.entity.StandingsNcaafFilterBean;
import com.fendabex.livestreaming.util.entity.Standings_Naccf_Bean;
import com.fendabex.livestreaming.util.entity.Standings_Naccf_ViewBinder;
import com.fendabex.livestreaming.util.entity.Standings_Title_Bean;
import com.fendabex.livestreaming.util.entity.Standings_naccf_Title_ViewBinder;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows NCAAF rankings with year and week spinners. Request REQUEST_CODE_standing loads the
 * filter lists together with the first standings, and REQUEST_CODE_STANDINGS reloads the
 * standings for the chosen filter value.
 */
@SuppressLint("ValidFragment")
public class Standings_NCAAF_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * One column, and the span lookup gives every row all of it.
     */
    private static final int SPAN_COUNT = 1;
    protected MultiTypeAdapter adapter;
    //保存当前会话状态是否可以加载更多数据
    protected boolean canLoadMore = false;
    // 是否正在加载数据
    protected boolean isLoadingData = false;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Rows handed to the adapter: a title row first, then one Standings_Naccf_Bean per team, plus
     * a LoadingBean footer while doLoadDataAgain runs. The span lookup reads this same list by
     * position.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Reset to 1 on refresh and on a spinner change, and raised by doLoadDataAgain.
     */
    private int page = 1;
    private int pagesize = 20;

    private String type;

    private Spinner spinner_years;
    private Spinner spinner_weeks;
    /**
     * These hold the names, not the values, of the entries shown as selected. The spinner
     * listeners compare against them so that re-selecting the current entry does not reload.
     */
    private String selectYear;
    private String selectWeek;

    /**
     * Filter value sent by getRankById. It stays empty until a spinner change, so onRefresh
     * reloads the filters instead. Both spinners write here, so only the last chosen one is sent.
     */
    private String value;

    /**
     * Parsed filter entries, kept so a chosen spinner name can be mapped back to its value.
     */
    List<StandingsNcaafFilterBean> yearsFilterItems = new ArrayList<>();
    List<StandingsNcaafFilterBean> weeksFilterItems = new ArrayList<>();

    /**
     * Display names in the same order as the filter lists, so a spinner position indexes both.
     */
    List<String> years = new ArrayList<>();
    List<String> weeks = new ArrayList<>();


    /**
     * String.valueOf turns a null type into the text "null". initView reads the argument back and
     * passes it to both standings view binders.
     */
    public static Fragment newInstance(String type) {
        Fragment mFragment = new Standings_NCAAF_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public Object doInBackground(int requestCode, String id) {
        // The request code picks the call. REQUEST_CODE_standing is used while no filter value has
        // been chosen and REQUEST_CODE_STANDINGS once a spinner has set value. Any other code
        // yields null.
        switch (requestCode) {
            case SealHttpAction.REQUEST_CODE_standing:
                try {
                    return action.getRank();
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                // a failed filter request falls through to the standings request
            case SealHttpAction.REQUEST_CODE_STANDINGS:
                try {
                    // When reached by falling through from a failed filter request, value may
                    // still be empty here.
                    return action.getRankById(value);
                } catch (HttpException e) {
                    e.printStackTrace();
                    return null;
                }
        }
        return null;

    }

    /**
     * 執行加載更多後的動作
     */
    public void doLoadDataAgain() {
        // Skipped while a request runs. Otherwise a LoadingBean footer shows at once, and 100 ms
        // later page is raised and the standings request starts. isLoadingData is set only inside
        // that delayed step.
        if (isLoadingData) {
            return;
        }
        items.add(new LoadingBean());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
                isLoadingData = true;

            }
        }, 100);
    }


    /**
     * Requests the standings for the current value.
     */
    public void getData() {
        request(SealHttpAction.REQUEST_CODE_STANDINGS);
    }

    /**
     * onSuccess parses this reply exactly like the standings reply, so it must also carry
     * availableYears, availableWeeks and teams.
     */
    public void getFilterData() {
        request(SealHttpAction.REQUEST_CODE_standing);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_standings_multi2;
    }

    @Override
    protected void initData() {

        // Set before the first request so that a swipe during the initial load returns early.
        // onSuccess or onFailure clears it.
        isLoadingData = true;
        getFilterData();
    }

    @Override
    protected void initView() {
        // Without arguments, type stays null and the binders receive null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.type = bundle.getString("type");

        }
        spinner_years = findView(R.id.spinner_years);
        spinner_weeks = findView(R.id.spinner_weeks);
        rl_progress = findView(R.id.rl_progress);
        layout_nodate = findView(R.id.layout_nodate);

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter();
        adapter.register(Standings_Title_Bean.class, new Standings_naccf_Title_ViewBinder(type));
        adapter.register(Standings_Naccf_Bean.class, new Standings_Naccf_ViewBinder(type));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());

        final GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        // Every branch yields SPAN_COUNT, so each row fills the single column. The catch covers a
        // position past the end of items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Object o = items.get(position);
                    if (o instanceof LoadingBean) {
                        return SPAN_COUNT;
                    } else if (o instanceof LoadingEndBean) {
                        return SPAN_COUNT;
                    } else {
                        return SPAN_COUNT;
                    }
                } catch (Exception e) {
                    return SPAN_COUNT;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Reaching the end of the list triggers nothing here. New rows come only from refresh or
        // spinner changes.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        // The progress layout stays up until the first reply or failure calls showUI.
        showLoading();

    }


    @Override
    public void onFailure(int requestCode, int statusCode, Object obj) {

        // Clears both flags so refresh works again, and reveals the list with items left as they
        // were.
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHideLoading() {
        // View.post queues setRefreshing on the UI thread, so this can be called from any thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRefresh() {

        // With no value chosen yet, the filter request is repeated, which resets the spinners from
        // the server's selected flags. Once a spinner has set value, only its standings are
        // reloaded. Both branches ignore the swipe while a request runs. Each may show an
        // interstitial ad when getRandomAd(true) returns true, and any exception from the ad code
        // is printed, not rethrown.
        if (TextUtils.isEmpty(value)) {
            if (isLoadingData) {
                return;
            }
            page = 1;
            getFilterData();
            isLoadingData = true;
            LogUtils.t("onRefresh----8888888--Standings--NCAAF-01");
            try {
                if (AdCommon.getRandomAd(true)) {
                    LogUtils.t("onRefresh----8888888--Standings--NCAAF-01--ad");
                    AdCommon.loadInterstitialAd(this.getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isLoadingData) {
                return;
            }
            page = 1;
            getData();
            isLoadingData = true;
            LogUtils.t("onRefresh----8888888--Standings--NCAAF-02");

            try {
                if (AdCommon.getRandomAd(true)) {
                    LogUtils.t("onRefresh----8888888--Standings--NCAAF-02--ad");
                    AdCommon.loadInterstitialAd(this.getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    public void onShowLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    public void onShowNoMore() {
        // A trailing LoadingBean is swapped for a LoadingEndBean only when the list holds more
        // than one row, e.g. title plus footer. A single row is left alone.
        if (items.size() > 1) {
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                items.add(new LoadingEndBean());
                adapter.notifyDataSetChanged();
            }
        }
        canLoadMore = false;
    }


    @Override
    public void onSuccess(int requestCode, Object obj) {


        try {
            // State is reset before the null check, so a null result from doInBackground still
            // hides the spinner and shows the previous rows.
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (obj == null) {
            return;
        }


        switch (requestCode) {
            case SealHttpAction.REQUEST_CODE_STANDINGS:
            // Both request codes are parsed alike: years first, then weeks, then teams.
            case SealHttpAction.REQUEST_CODE_standing:

                String str = (String) obj;

                try {

                    // getJSONArray throws when a key is absent. A reply without availableYears
                    // therefore leaves the year lists empty, while the weeks and rows from the
                    // previous reply stay.
                    yearsFilterItems.clear();
                    years.clear();

                    JSONObject jsonObject = new JSONObject(str);

                    JSONArray jsonArray_years = jsonObject.getJSONArray("availableYears");


                    for (int i = 0; i < jsonArray_years.length(); i++) {
                        JSONObject jsonObject_item = jsonArray_years.getJSONObject(i);
                        String name = jsonObject_item.getString("name");
                        // This local value shadows the field, so parsing never changes the value
                        // sent with later requests.
                        String value = jsonObject_item.getString("value");
                        boolean selected = jsonObject_item.getBoolean("selected");

                        StandingsNcaafFilterBean bean = new StandingsNcaafFilterBean();
                        bean.setName(name);
                        bean.setValue(value);
                        bean.setSelected(selected);
                        yearsFilterItems.add(bean);

                        years.add(name);

                        // If several entries are marked selected, the last one wins. If none is,
                        // selectYear keeps its earlier name.
                        if (selected) {
                            selectYear = name;
                        }
                    }


                    weeksFilterItems.clear();
                    weeks.clear();
                    JSONArray jsonArray_weeks = jsonObject.getJSONArray("availableWeeks");
                    for (int i = 0; i < jsonArray_weeks.length(); i++) {
                        JSONObject jsonObject_item = jsonArray_weeks.getJSONObject(i);
                        String name = jsonObject_item.getString("name");
                        String value = jsonObject_item.getString("value");
                        boolean selected = jsonObject_item.getBoolean("selected");

                        StandingsNcaafFilterBean bean = new StandingsNcaafFilterBean();
                        bean.setName(name);
                        bean.setValue(value);
                        bean.setSelected(selected);
                        weeksFilterItems.add(bean);

                        weeks.add(name);

                        if (selected) {
                            selectWeek = name;
                        }
                    }


                    // The rows are rebuilt from scratch, so any footer is dropped and row 0 is
                    // always the title.
                    items.clear();
                    Standings_Title_Bean item_new = new Standings_Title_Bean();
                    item_new.setTitle("Team");
                    items.add(item_new);

                    JSONArray jsonArray = jsonObject.getJSONArray("teams");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject_item = jsonArray.getJSONObject(i);


                        // Absent keys become empty strings instead of throwing, so one incomplete
                        // team does not abort the whole list.
                        String teamId = jsonObject_item.has("teamId") ? jsonObject_item.getString("teamId") : "";
                        String longName = jsonObject_item.has("longName") ? jsonObject_item.getString("longName") : "";
                        String fullName = jsonObject_item.has("fullName") ? jsonObject_item.getString("fullName") : "";
                        String record = jsonObject_item.has("record") ? jsonObject_item.getString("record") : "";
                        String urlTeam = jsonObject_item.has("urlTeam") ? jsonObject_item.getString("urlTeam") : "";
                        String logo = jsonObject_item.has("logo") ? jsonObject_item.getString("logo") : "";
                        String points = jsonObject_item.has("points") ? jsonObject_item.getString("points") : "";
                        String rank = jsonObject_item.has("rank") ? jsonObject_item.getString("rank") : "";
                        String vote = jsonObject_item.has("vote") ? jsonObject_item.getString("vote") : "";
                        String trend = jsonObject_item.has("trend") ? jsonObject_item.getString("trend") : "";

                        Standings_Naccf_Bean item = new Standings_Naccf_Bean();
                        item.setTeamId(teamId);
                        item.setLongName(longName);
                        item.setFullName(fullName);
                        item.setUrlTeam(urlTeam);
                        item.setLogo(logo);
                        item.setRecord(record);
                        item.setPoints(points);
                        item.setRank(rank);
                        item.setVote(vote);
                        item.setTrend(trend);

                        items.add(item);
                    }

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when parsing threw, so the spinners are rebound to whatever lists were
                // filled before the exception.
                setupView();
                break;


        }

    }


    public void setupView() {


        // Adapters and listeners are replaced on every reply. The array snapshots the names so a
        // spinner position maps to the name as of this call.
        final String[] yeararray = years.toArray(new String[years.size()]);
        MyAdapter myAdapter = new MyAdapter(years, getActivity());
        spinner_years.setAdapter(myAdapter);
        spinner_years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String select_year = yeararray[position];
                // A selection matching selectYear returns at once, including the one made by
                // setSelection below. Example: with years [A, B] and selectYear B, setSelection(1)
                // reports B and returns. Choosing A instead copies A's value into value and
                // requests its standings.
                if (select_year.equals(selectYear)) {
                    return;
                }
                // The last bean with a matching name wins. With no match, value keeps whatever it
                // held before.
                for (StandingsNcaafFilterBean bean : yearsFilterItems) {
                    if (bean.getName().equals(select_year)) {
                        value = bean.getValue();
                    }
                }
                selectYear = select_year;
                page = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Skipped when no year was marked selected, leaving the spinner at its first entry.
        if (!TextUtils.isEmpty(selectYear)) {
            for (int i = 0; i < years.size(); i++) {
                if (selectYear.equals(years.get(i))) {
                    spinner_years.setSelection(i, true);
                }
            }
        }


        final String[] weeksarray = weeks.toArray(new String[weeks.size()]);
        MyAdapter myAdapter_weeks = new MyAdapter(weeks, getActivity());
        spinner_weeks.setAdapter(myAdapter_weeks);
        spinner_weeks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as for years. The week's value overwrites any year value stored
                // before it.
                String select_week = weeksarray[position];
                if (select_week.equals(selectWeek)) {
                    return;
                }
                for (StandingsNcaafFilterBean bean : weeksFilterItems) {
                    if (bean.getName().equals(select_week)) {
                        value = bean.getValue();
                    }
                }

                selectWeek = select_week;
                page = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Skipped when no week was marked selected. For duplicate names, the last index is
        // selected.
        if (!TextUtils.isEmpty(selectWeek)) {
            for (int i = 0; i < weeks.size(); i++) {
                if (selectWeek.equals(weeks.get(i))) {
                    spinner_weeks.setSelection(i, true);
                }
            }
        }


    }


    /**
     * Assigned in initView. The show methods below switch their visibility.
     */
    private RelativeLayout rl_progress;
    private View layout_nodate;

    /**
     * Wrapped in try, so a call before initView has found these views only prints the exception.
     */
    public void showLoading() {
        try {
            rl_progress.setVisibility(View.VISIBLE);
            layout_nodate.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showNoData() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Called from both onSuccess and onFailure, so the list is revealed whether or not the request
     * worked.
     */
    public void showUI() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }


}
