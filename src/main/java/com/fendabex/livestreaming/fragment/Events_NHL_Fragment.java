/*
 * Shows a paged list of hockey game cards for one category string, with banner ads inserted
 * between games and pull-to-refresh, in a single-column RecyclerView. initView reads the "type"
 * argument, loads the ad list from preferences, registers one view binder per bean type and shows
 * the progress view; initData then calls getData, which issues REQUEST_CODE_GAME. doInBackground
 * fetches the current page for that code through action.getGame, and onSuccess parses the returned
 * JSON array into game beans, adds ad beans after every third game and hands the shared items list
 * to the adapter. The fields page, isLoadingData and mCur_ad_index carry state across these calls,
 * and items is the one list that the adapter and the span lookup both read.
 */
package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.activity.EventsActivity;
import com.fendabex.livestreaming.adapter.multitype.MultiTypeAdapter;
import com.fendabex.livestreaming.adapter.multitype.OnLoadMoreListener;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.ad.AdCommon;
import com.fendabex.livestreaming.util.entity.Events_AD_Bean;
import com.fendabex.livestreaming.util.entity.Events_AD_ViewBinder;
import com.fendabex.livestreaming.util.entity.Events_NHL_Bean;
import com.fendabex.livestreaming.util.entity.Events_NHL_ViewBinder;
import com.fendabex.livestreaming.util.entity.GameEmptyBean;
import com.fendabex.livestreaming.util.entity.GameEmptyViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter receives this fragment's own items list through setItems, so every add, remove or
 * clear on items changes what is on screen once a notify call follows.
 */
@SuppressLint("ValidFragment")
public class Events_NHL_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerView;
    private RelativeLayout rl_progress;
    private View layout_nodate;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Category string from the arguments; it is sent to getGame, passed to both item view binders
     * and logged as the analytics category.
     */
    private String type;

    protected MultiTypeAdapter adapter;

    /**
     * With a single column, every row, whether game, ad or marker, takes the full width.
     */
    private static final int SPAN_COUNT = 1;
    /**
     * Set to true only after a page has been parsed and shown; onSuccess, onFailure and
     * onShowNoMore set it back to false.
     */
    protected boolean canLoadMore = false;
    /**
     * Keeps onRefresh and doLoadDataAgain from starting a request while one is running; onSuccess
     * and onFailure clear it.
     */
    protected boolean isLoadingData = false;
    /**
     * Mixed list of game beans, ad beans and loading, end and empty marker beans, in display
     * order.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Banner ads rebuilt by initAdList from the saved ad response; getAdItem walks it in a cycle.
     */
    List<Events_AD_Bean> ad_items = new ArrayList<>();
    /**
     * Cursor into ad_items for getAdItem; onSuccess resets it to 0 for each page, so every page
     * starts from the first ad again.
     */
    int mCur_ad_index = 0;
    /**
     * An ad slot comes after every third parsed game.
     */
    int mItem_num_for_id = 3;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page number: onRefresh sets it to 1, doLoadDataAgain raises it by one before the
     * request, and doInBackground reads it when the fetch runs.
     */
    private int page = 1;
    private int pagesize = 20;
    private SharedPreferencesSettings sps;

    //持有Fragment实例的静态工厂方法
    public static Fragment newInstance(String type) {
        Fragment fragment = new Events_NHL_Fragment();
        Bundle bundle = new Bundle();
        // String.valueOf on a null String stores the text "null", so the argument is never a null
        // reference.
        bundle.putString("type", String.valueOf(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object doInBackground(int requestCode, String id) {
        switch (requestCode) {
            case SealHttpAction.REQUEST_CODE_GAME:
                try {
                    return action.getGame(type, page, pagesize);
                } catch (HttpException e) {
                    e.printStackTrace();
                    return null;
                }
        }
        return null;
    }

    /**
     * Appends a LoadingBean footer at once, then after 100 ms moves to the next page and requests
     * it. onSuccess later removes that footer, or onShowNoMore swaps it for an end marker when the
     * page is empty.
     */
    public void doLoadDataAgain() {
        if (!this.isLoadingData) {
            LoadingBean item = new LoadingBean();
            this.items.add(item);
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    page = page + 1;
                    getData();
                    isLoadingData = true;
                }
            }, 100L);

        }
    }


    /**
     * Hands out ads in a cycle; when the cursor has passed the end it wraps to 0. For example,
     * with 3 ads and a cursor of 3, ad 0 is returned and the cursor becomes 1. Null comes back
     * only when ad_items is empty.
     */
    public Events_AD_Bean getAdItem() {
        Events_AD_Bean ad_bean = null;

        try {
            if (ad_items.size() > mCur_ad_index) {
                ad_bean = ad_items.get(mCur_ad_index);
                mCur_ad_index++;
            } else {
                mCur_ad_index = 0;
                if (ad_items.size() > mCur_ad_index) {
                    ad_bean = ad_items.get(mCur_ad_index);
                    mCur_ad_index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad_bean;
    }

    /**
     * Builds a new ad bean whose position, image and link are all "-1" and whose percent is 1.0,
     * for the case where third-party banners are enabled. It leaves mCur_ad_index unchanged, so
     * each call returns a fresh bean.
     */
    public Events_AD_Bean getAdItem_ForAdMod() {
        Events_AD_Bean ad_bean = null;
        try {
            ad_bean = new Events_AD_Bean();
            ad_bean.setPosi("-1");
            ad_bean.setImgUrl("-1");
            ad_bean.setLinkUrl("-1");
            ad_bean.setPercent(1.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad_bean;
    }


    public void getData() {
        // request code for loading the game list
        request(SealHttpAction.REQUEST_CODE_GAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_events_new;
    }

    /**
     * Rebuilds ad_items from the "bannerAds" array of the JSON saved under "adReturn". With the
     * empty default, the JSONObject constructor throws, the exception is printed, and the list
     * stays empty.
     */
    public void initAdList() {
        try {
            ad_items.clear();

            String ad_ret = sps.getPreferenceValue("adReturn", "");
            JSONObject job = new JSONObject(ad_ret);
            JSONArray array = job.getJSONArray("bannerAds");
            if (array != null && array.length() > 0) {
                for (int n = 0; n < array.length(); n++) {
                    try {
                        // Any entry that lacks posi, image, link or percent, or whose percent is
                        // not a number, throws inside this inner try and is skipped alone.
                        JSONObject temp_job = array.getJSONObject(n);

                        String posi = temp_job.getString("posi");
                        String image = temp_job.getString("image");
                        String link = temp_job.getString("link");
                        String temp_percent = temp_job.getString("percent");
                        double percent = Double.parseDouble(temp_percent);


                        Events_AD_Bean item = new Events_AD_Bean();
                        item.setPosi(posi);
                        item.setImgUrl(image);
                        item.setLinkUrl(link);
                        item.setPercent(percent);
                        Random random_int = new Random();
                        // Only whether the draw is even or odd matters. It decides between
                        // inserting near the front and appending near the back, so the ad order
                        // changes on every rebuild.
                        int ad_int = random_int.nextInt(13951);
                        if (ad_int % 2 == 0) {
                            // Even draw: once more than 2 ads are stored, the new ad goes to a
                            // random index from 0 to size-2; before that it is put at the front.
                            // For example, with 4 stored ads, nextInt(3) gives index 0, 1 or 2.
                            if (ad_items.size() > 2) {
                                int index = ad_items.size() - 1;
                                ad_items.add(new Random().nextInt(index), item);
                            } else {
                                ad_items.add(0, item);
                            }
                        } else {
                            // Odd draw: the ad is appended unless the list already holds more than
                            // 4 ads and its size is a multiple of 4. For example, with 8 stored
                            // ads, nextInt(7) puts it at an index from 0 to 6 instead.
                            if (ad_items.size() > 4 && ad_items.size() %4 ==0) {
                                int index = ad_items.size() - 1;
                                ad_items.add(new Random().nextInt(index), item);
                            } else {
                                ad_items.add(item);
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initView() {
        Bundle args = this.getArguments();
        if (null != args) {
            type = args.getString("type");
        }
        // If setUserVisibleHint runs before this line, the null analytics field throws inside its
        // try and the event is only printed.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        sps = new SharedPreferencesSettings(this.getContext());
        initAdList();
        rl_progress = findView(R.id.rl_progress);
        layout_nodate = findView(R.id.layout_nodate);
        recyclerView = findView(R.id.recycler_view);
        // Item changes never resize the RecyclerView itself, so this lets it skip a relayout of
        // its own bounds.
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter();

        // Both binders cast the host to EventsActivity, so this fragment throws ClassCastException
        // inside any other activity.
        Events_NHL_ViewBinder match_ViewBinder = new Events_NHL_ViewBinder(type, (EventsActivity) getActivity());
        adapter.register(Events_NHL_Bean.class, match_ViewBinder);
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(GameEmptyBean.class, new GameEmptyViewBinder());
        adapter.register(Events_AD_Bean.class, new Events_AD_ViewBinder(type, (EventsActivity) getActivity()));
        // A game row can ask for a full redraw through this callback; the whole list is rebound,
        // not just one position.
        match_ViewBinder.setItemClickListener(new Events_NHL_ViewBinder.onItemClickListener() {

            @Override
            public void onupdate() {
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager manager = new RecyclerViewNoBugGridLayoutManager(this.getActivity(), SPAN_COUNT);
        // Both paths return SPAN_COUNT, so every item, footer or not, spans the one column. The
        // catch covers a position past the end of items.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int span = SPAN_COUNT;
                try {
                    Object item = items.get(position);
                    if ((item instanceof LoadingBean) || (item instanceof LoadingEndBean)) {
                        return SPAN_COUNT;
                    }
                } catch (Exception e) {
                }


                return span;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Reaching the bottom of the list starts no load here.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // The progress view stays up until the first onSuccess or onFailure calls showUI.
        showLoading();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object errorMsg) {
        try {
            this.isLoadingData = false;
            this.canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHideLoading() {
        // Posted to the view's queue, so the spinner change runs on the UI thread after any layout
        // work already pending.
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Ignored while a request runs. Otherwise it shows the spinner, goes back to page 1 so that
     * onSuccess clears the old games, and opens an interstitial ad when AdCommon.getRandomAd(true)
     * returns true.
     */
    public void onRefresh() {
        if (!this.isLoadingData) {
            this.onShowLoading();
            page = 1;
            getData();
            isLoadingData = true;

            LogUtils.t("onRefresh----8888888--NHL");

            try {
                if (AdCommon.getRandomAd(true)) {
                    LogUtils.t("onRefresh----8888888--NHL--ad");
                    AdCommon.loadInterstitialAd(getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void onShowLoading() {
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Called when a page comes back empty. A trailing LoadingBean becomes a LoadingEndBean, but
     * only when the list has more than one item; a list of only the footer keeps it. An empty list
     * gets a GameEmptyBean, as after a refresh whose page 1 is empty.
     */
    public void onShowNoMore() {
        if ((this.items.size() > 1) && ((this.items.get(-1 + this.items.size()) instanceof LoadingBean))) {

            this.items.remove(-1 + this.items.size());
            LoadingEndBean loadingEndBean = new LoadingEndBean();
            this.items.add(loadingEndBean);
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
        }
        if (this.items.size() == 0) {
            GameEmptyBean gameEmptyBean = new GameEmptyBean();
            this.items.add(gameEmptyBean);
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
        }
        this.canLoadMore = false;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        try {
            this.isLoadingData = false;
            this.canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != data) {

            switch (requestCode) {
                case SealHttpAction.REQUEST_CODE_GAME:
                    // The result must be a String response body; any other type throws here,
                    // outside every try in this method.
                    String result = (String) data;
                    try {
                        // Page 1 replaces the list. The clear is announced at once so the adapter
                        // does not keep positions that no longer exist while parsing runs.
                        if (page == 1) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    try {
                        // The ads are read again from preferences on every response, so a newer
                        // saved ad response takes effect on the next page or refresh.
                        initAdList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        boolean isShowAd = false;

                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() == 0) {
                            onShowNoMore();
                            return;
                        }
                        // Drops the footer that doLoadDataAgain added before the new games are
                        // appended, with the same rule that it must not be the only item.
                        if ((items.size() > 1) && (items.get(items.size() - 1) instanceof LoadingBean)) {
                            items.remove(items.size() - 1);
                        }
                        mCur_ad_index = 0;
                        int cur_item_num = 0; // 游戏的计数信息，不包括冲插入的广告内容
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject job = jsonArray.getJSONObject(i);
                                // startDate, status, liveStream, vipStream, eventId, both team
                                // objects and each team's tournament, longName and fullName are
                                // required. A missing one throws, that game is skipped, and
                                // cur_item_num does not count it.
                                String startDate = job.getString("startDate");
                                String status = job.getString("status");
                                String liveStream = job.getString("liveStream");
                                String vipStream = job.getString("vipStream");
                                if (TextUtils.isEmpty(liveStream)) {
                                    liveStream = "";
                                }
                                if (TextUtils.isEmpty(vipStream)) {
                                    vipStream = "";
                                }
                                String evendId = job.getString("eventId");

                                Events_NHL_Bean event = new Events_NHL_Bean();
                                event.setStatus(status);
                                event.setStartDate(startDate);
                                event.setLiveStream(liveStream);
                                event.setVipLiveStream(vipStream);
                                event.setEventId(evendId);

                                JSONObject home_job = job.getJSONObject("home");
                                // Optional team fields fall back to an empty string when the key
                                // is absent.
                                String id = home_job.has("id") ? home_job.getString("id") : "";
                                String home_tournament = home_job.getString("tournament");
                                String divisionHome = home_job.has("division") ? home_job.getString("division") : "";
                                String longNameHome = home_job.getString("longName");
                                String fullNameHome = home_job.getString("fullName");
                                String rankInDivisionHome = home_job.has("rankInDivision") ? home_job.getString("rankInDivision") : "";
                                String recordHome = home_job.has("record") ? home_job.getString("record") : "";
                                String urlTeamHome = home_job.has("urlTeam") ? home_job.getString("urlTeam") : "";
                                String shortNameHome = home_job.has("shortName") ? home_job.getString("shortName") : "";
                                String homeWinner = home_job.has("winner") ? home_job.getString("winner") : "";
                                String homeScore = home_job.has("score") ? home_job.getString("score") : "";
                                String homeLineScores = home_job.has("lineScores") ? home_job.getString("lineScores") : "";
                                Events_NHL_Bean.Home home = new Events_NHL_Bean.Home();
                                home.setId(id);
                                home.setTournament(home_tournament);
                                home.setDivision(divisionHome);
                                home.setLongName(longNameHome);
                                home.setFullName(fullNameHome);
                                home.setRankInDivision(rankInDivisionHome);
                                home.setRecord(recordHome);
                                home.setUrlTeam(urlTeamHome);
                                home.setShortName(shortNameHome);
                                home.setWinner(homeWinner);
                                home.setScore(homeScore);
                                home.setLineScores(homeLineScores);
                                event.setHome(home);


                                JSONObject away_job = job.getJSONObject("away");
                                String id_away = away_job.has("id") ? away_job.getString("id") : "";
                                String tournament_away = away_job.getString("tournament");
                                String division_away = away_job.has("division") ? away_job.getString("division") : "";
                                String longName_away = away_job.getString("longName");
                                String fullName_away = away_job.getString("fullName");
                                String rankInDivision_away = away_job.has("rankInDivision") ? away_job.getString("rankInDivision") : "";
                                String record_away = away_job.has("record") ? away_job.getString("record") : "";
                                String urlTeam_away = away_job.has("urlTeam") ? away_job.getString("urlTeam") : "";
                                // Unlike the home team, the away team's shortName is required, so
                                // a game without it is skipped.
                                String shortName_away = away_job.getString("shortName");
                                String awayWinner = away_job.has("winner") ? away_job.getString("winner") : "";
                                String awayScore = away_job.has("score") ? away_job.getString("score") : "";
                                String awayLineScores = away_job.has("lineScores") ? away_job.getString("lineScores") : "";

                                Events_NHL_Bean.Away away = new Events_NHL_Bean.Away();
                                away.setId(id_away);
                                away.setTournament(tournament_away);
                                away.setDivision(division_away);
                                away.setLongName(longName_away);
                                away.setFullName(fullName_away);
                                away.setRankInDivision(rankInDivision_away);
                                away.setRecord(record_away);
                                away.setUrlTeam(urlTeam_away);
                                away.setShortName(shortName_away);
                                away.setWinner(awayWinner);
                                away.setScore(awayScore);
                                away.setLineScores(awayLineScores);
                                event.setAway(away);
                                items.add(event);
                                cur_item_num++;

                                // For example, 7 games with our banners and 2 stored ads give g1
                                // g2 g3 A0 g4 g5 g6 A1 g7, because slots open after games 3 and 6.
                                if (cur_item_num > 0 && cur_item_num % mItem_num_for_id == 0) {
                                    //每间隔三个比赛项目显示一条广告
                                    try {
                                        Events_AD_Bean ad_bean = null;
                                        // Our own banners take priority over third-party ones.
                                        // With both disabled, or with no stored ads, the bean is
                                        // null and the slot is skipped.
                                        if (ZZApplication.showOurBanner) {
                                            ad_bean = getAdItem();
                                        } else if (ZZApplication.showThirdBanner) {
                                            ad_bean = getAdItem_ForAdMod();
                                        }
                                        if (ad_bean != null) {
                                            isShowAd = true;
                                            items.add(ad_bean);
                                        }
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // When no ad slot was filled, for example a page of only 2 games, one ad
                        // is added after the last game, as in g1 g2 A0. Third-party beans never
                        // move the cursor, so here isShowAd alone decides.
                        if (!isShowAd && mCur_ad_index == 0 && cur_item_num > 0) {
                            try {
                                Events_AD_Bean ad_bean = null;
                                if (ZZApplication.showOurBanner) {
                                    ad_bean = getAdItem();
                                } else if (ZZApplication.showThirdBanner) {
                                    ad_bean = getAdItem_ForAdMod();
                                }
                                if (ad_bean != null) {
                                    items.add(ad_bean);
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }

                        // The same list reference is handed over again, and a full notify redraws
                        // both the appended games and the ads.
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        this.canLoadMore = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("category_name", type);
                mFirebaseAnalytics.logEvent("change_category", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initial state: only the progress view is visible, until showUI replaces it.
     */
    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
        layout_nodate.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows only the no-data layout and hides both the list and the refresh layout.
     */
    public void showNoData() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the refresh layout and list and hides the progress and no-data views. It runs after
     * every finished request, whether it succeeded or failed.
     */
    public void showUI() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
