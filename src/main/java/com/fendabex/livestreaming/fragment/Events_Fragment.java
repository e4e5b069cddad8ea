/*
 * Shows a pull-to-refresh, paged list of sports events for the type given to newInstance. Each
 * server page of JSON is parsed into event beans, and banner ad beans are interleaved among them.
 * initView wires the views and adapter and shows the progress state, initData fetches page 1, and
 * onRefresh or doLoadDataAgain request further pages; every result lands in onSuccess or
 * onFailure, which clear isLoadingData and reveal the list. The items list is shared by the
 * adapter and the span lookup, while ad_items and mCur_ad_index form a rotating pool of preference
 * ads that is rebuilt before each page is parsed.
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
import com.fendabex.livestreaming.util.entity.EventsNFL_NBA_NCAAF_Bean;
import com.fendabex.livestreaming.util.entity.EventsNFL_NBA_NCAAF_ViewBinder;
import com.fendabex.livestreaming.util.entity.Events_AD_Bean;
import com.fendabex.livestreaming.util.entity.Events_AD_ViewBinder;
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
 * Paged list of events for one type, with banner ads mixed in after every few events. The base
 * class runs request REQUEST_CODE_GAME in the background and reports the result through
 * onSuccess or onFailure.
 */
@SuppressLint("ValidFragment")
public class Events_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    private RelativeLayout rl_progress;
    private View layout_nodate;
    protected MultiTypeAdapter adapter;

    /**
     * Set true only after a non-empty page has been appended; every response and onShowNoMore set
     * it back to false.
     */
    protected boolean canLoadMore = false;
    /**
     * Guards onRefresh and doLoadDataAgain against overlapping requests: they set it to true once
     * a request is issued, and onSuccess or onFailure set it back to false. The first load from
     * initData does not set it.
     */
    protected boolean isLoadingData = false; //为流畅的滚动 读取下条数据的 状态

    /**
     * Rows handed to the adapter, in display order: event beans and ad beans, plus loading, end or
     * empty marker rows at the tail. The span lookup indexes into this same list, so it has to
     * stay in step with what the adapter holds.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Banner ads parsed from the adReturn preference by initAdList, in a shuffled order; getAdItem
     * hands them out in turn.
     */
    List<Events_AD_Bean> ad_items = new ArrayList<>();

    /**
     * Cursor into ad_items for getAdItem. onSuccess resets it to 0 for each page, so every page
     * starts again at the first ad. Its value after the event loop is checked before the fallback
     * ad is tried.
     */
    int mCur_ad_index = 0;
    /**
     * Number of events between ads: within a page an ad is tried after event 3, 6, 9 and so on.
     */
    int mItem_num_for_id = 3;

    /**
     * With a single column, every row spans the full width whatever the span lookup returns.
     */
    private static final int SPAN_COUNT = 1;

    /**
     * Page number sent with the next request. It starts at 1, onRefresh resets it to 1 and
     * doLoadDataAgain increases it. A value of 1 makes onSuccess clear the list before adding
     * rows.
     */
    private int page = 1;
    private int pagesize = 20;

    /**
     * Event type from the fragment arguments; it is sent with each request and passed to both view
     * binders and to the analytics event.
     */
    private String type;

    /**
     * Read by initAdList, so it must be assigned before initAdList first runs.
     */
    private SharedPreferencesSettings sps;

    /**
     * Stores the type under the "type" key that initView reads. String.valueOf turns a null
     * argument into the text "null".
     */
    public static Fragment newInstance(String data) {
        // 将data接收到，并设置为arguments，用于恢复实例后使用
        Fragment fragment = new Events_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_events_new;
    }

    /**
     * For REQUEST_CODE_GAME it fetches using the current type, page and pagesize fields, so those
     * must be set before getData is called. An HttpException, or any other request code, gives a
     * null result, and onSuccess ignores null data apart from resetting the loading state.
     */
    @Override
    public Object doInBackground(int what, String id) {
        switch (what) {
            case SealHttpAction.REQUEST_CODE_GAME:
                try {
                    return action.getGame(type, page, pagesize);
                } catch (HttpException e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                break;
        }
        return null;

    }

    /**
     * Appends a loading footer row at once. After 100 ms on this thread's Handler, it then
     * advances page and requests that page. isLoadingData is set only inside the delayed task, so
     * the guard blocks later calls once that task has run and until a response arrives.
     */
    public void doLoadDataAgain() {
        if (!isLoadingData) {
            items.add(new LoadingBean()); //add loading view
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
    }

    /**
     * The background step reads page when it runs, so callers change page before calling this.
     */
    public void getData() {
        //请求比赛列表
        request(SealHttpAction.REQUEST_CODE_GAME);
    }

    /**
     * Order matters here. type must be read before the view binders are built with it, and sps
     * must exist before initAdList reads preferences. The host activity is cast to EventsActivity
     * for both binders, so a different host would throw ClassCastException.
     */
    @Override
    protected void initView() {
        Bundle bundle = getArguments(); //从活动传进来数据
        if (bundle != null) {
            type = bundle.getString("type");
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        sps = new SharedPreferencesSettings(getContext());

        initAdList();


        rl_progress = findView(R.id.rl_progress);
        layout_nodate = findView(R.id.layout_nodate);

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        //SwipeRefreshLayout 下拉刷新
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter();
        EventsNFL_NBA_NCAAF_ViewBinder viewBinder = new EventsNFL_NBA_NCAAF_ViewBinder(type, this, (EventsActivity) getActivity());
        adapter.register(EventsNFL_NBA_NCAAF_Bean.class, viewBinder);
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(GameEmptyBean.class, new GameEmptyViewBinder());

        adapter.register(Events_AD_Bean.class, new Events_AD_ViewBinder(type, (EventsActivity) getActivity()));

        // When the event binder reports a change, the whole list is redrawn.
        viewBinder.setItemClickListener(new EventsNFL_NBA_NCAAF_ViewBinder.onItemClickListener() {
            @Override
            public void onupdate() {
                adapter.notifyDataSetChanged();
            }
        });


        GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        // Loading and end rows take SPAN_COUNT columns and everything else takes one; with
        // SPAN_COUNT at 1 both come to 1. A position outside items is caught and also gets 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Object object = items.get(position);
                    if (object instanceof LoadingBean) {
                        return SPAN_COUNT;
                    } else if (object instanceof LoadingEndBean) {
                        return SPAN_COUNT;
                    } else {
                        return 1;
                    }
                } catch (Exception e) {

                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        // Only the progress view is visible until the first response calls showUI.
        showLoading();

    }

    @Override
    protected void initData() {
        getData();

    }

    /**
     * Ignored while a request is pending. Otherwise it shows the spinner, restarts at page 1 and
     * requests it, and onSuccess then clears the old rows. AdCommon.getRandomAd decides whether an
     * interstitial is also loaded, and any exception from that ad step is swallowed so the refresh
     * still goes ahead.
     */
    @Override
    public void onRefresh() {
        if (!isLoadingData) {
            onShowLoading();
            page = 1;
            getData();

            isLoadingData = true;

            LogUtils.t("onRefresh----8888888--event-NFL-NBA-");
            try {
                boolean isShowAd = AdCommon.getRandomAd(true);
                if (isShowAd) {
                    LogUtils.t("onRefresh----8888888--event-NFL-NBA---ad");
                    //显示广告
                    AdCommon.loadInterstitialAd(getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs for every response. It first clears isLoadingData and canLoadMore, stops the spinner
     * and shows the list. It then parses data only when data is not null and the code is
     * REQUEST_CODE_GAME.
     */
    @Override
    public void onSuccess(int what, Object data) {
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            switch (what) {
                case SealHttpAction.REQUEST_CODE_GAME:
                    try {
                        // A first page replaces everything, including any empty or end marker left
                        // from before. The adapter is told at once so it does not keep drawing
                        // rows that are gone.
                        if (page == 1) {
                            items.clear(); //清空
                            adapter.notifyDataSetChanged();
                        }
                        try {
                            //添加广告数据
                            initAdList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int ad_index = 0;
                        // data must be JSON array text; anything else throws and is caught below,
                        // leaving the rows as they were after the optional clear.
                        JSONArray array = new JSONArray((String) data);
                        // An empty page ends paging: onShowNoMore turns a trailing loading row
                        // into an end row, or adds the empty row if nothing is listed. The break
                        // leaves the switch and skips the adapter update below.
                        if (array.length() == 0) {
                            onShowNoMore();
                            break;
                        } else {
                            // Drops the loading footer added by doLoadDataAgain before new rows go
                            // in; this check only runs when the list holds two or more rows.
                            if (items.size() > 1) {
                                if (items.get(items.size() - 1) instanceof LoadingBean) {
                                    items.remove(items.size() - 1);
                                }
                            }
                            // Records whether any ad went in during the loop, for the fallback
                            // after it.
                            boolean isAdded = false;
                            //加入广告
                            mCur_ad_index = 0;

                            for (int i = 0; i < array.length(); i++) {
                                // Each event is parsed in its own try block. A missing required
                                // key throws JSONException and skips only that event, which then
                                // does not count towards ad_index.
                                try {
                                    JSONObject object = array.getJSONObject(i);
                                    // startDate, status, liveStream, vipStream and eventId are
                                    // required; getString throws if any of them is absent.
                                    String startDate = object.getString("startDate");
                                    String status = object.getString("status");
                                    String liveStream = object.getString("liveStream");
                                    String vipStream = object.getString("vipStream");
                                    if (TextUtils.isEmpty(liveStream)) {
                                        liveStream = "";
                                    }
                                    if (TextUtils.isEmpty(vipStream)) {
                                        vipStream = "";
                                    }

                                    String eventId = object.getString("eventId");

                                    EventsNFL_NBA_NCAAF_Bean eventsNFL_nba_ncaaf_bean = new EventsNFL_NBA_NCAAF_Bean();
                                    eventsNFL_nba_ncaaf_bean.setStatus(status);
                                    eventsNFL_nba_ncaaf_bean.setStartDate(startDate);
                                    eventsNFL_nba_ncaaf_bean.setLiveStream(liveStream);
                                    eventsNFL_nba_ncaaf_bean.setVipLiveStream(vipStream);
                                    eventsNFL_nba_ncaaf_bean.setEventId(eventId);

                                    // For the home team, tournament, longName and fullName are
                                    // required; every other field defaults to an empty string when
                                    // absent.
                                    JSONObject object_home = object.getJSONObject("home");

                                    String home_id = "";
                                    if (object_home.has("id")) {
                                        home_id = object_home.getString("id");
                                    }

                                    String home_tournament = object_home.getString("tournament");

                                    String home_division = "";
                                    if (object_home.has("division")) {
                                        home_division = object_home.getString("division");
                                    }
                                    String home_longName = object_home.getString("longName");
                                    String home_fullName = object_home.getString("fullName");
                                    String home_rankInDivision = "";
                                    if (object_home.has("rankInDivision")) {
                                        home_rankInDivision = object_home.getString("rankInDivision");
                                    }
                                    String home_record = "";
                                    if (object_home.has("record")) {
                                        home_record = object_home.getString("record");
                                    }
                                    String home_urlTeam = "";
                                    if (object_home.has("urlTeam")) {
                                        home_urlTeam = object_home.getString("urlTeam");
                                    }
                                    String home_shortName = "";
                                    if (object_home.has("shortName")) {
                                        home_shortName = object_home.getString("shortName");
                                    }
                                    String home_winner = "";
                                    if (object_home.has("winner")) {
                                        home_winner = object_home.getString("winner");
                                    }
                                    String home_score = "";
                                    if (object_home.has("score")) {
                                        home_score = object_home.getString("score");
                                    }
                                    String home_lineScores = "";
                                    if (object_home.has("lineScores")) {
                                        home_lineScores = object_home.getString("lineScores");
                                    }

                                    EventsNFL_NBA_NCAAF_Bean.Home home = new EventsNFL_NBA_NCAAF_Bean.Home();
                                    home.setId(home_id);
                                    home.setTournament(home_tournament);
                                    home.setDivision(home_division);
                                    home.setLongName(home_longName);
                                    home.setFullName(home_fullName);
                                    home.setRankInDivision(home_rankInDivision);
                                    home.setRecord(home_record);
                                    home.setUrlTeam(home_urlTeam);
                                    home.setShortName(home_shortName);
                                    home.setWinner(home_winner);
                                    home.setScore(home_score);
                                    home.setLineScores(home_lineScores);
                                    eventsNFL_nba_ncaaf_bean.setHome(home);

                                    // The away team has the same rules, except that shortName is
                                    // also required here, while it is optional for home.
                                    JSONObject object_away = object.getJSONObject("away");

                                    String away_id = "";
                                    if (object_away.has("id")) {
                                        away_id = object_away.getString("id");
                                    }

                                    String away_tournament = object_away.getString("tournament");

                                    String away_division = "";
                                    if (object_away.has("division")) {
                                        away_division = object_away.getString("division");
                                    }
                                    String away_longName = object_away.getString("longName");
                                    String away_fullName = object_away.getString("fullName");
                                    String away_rankInDivision = "";
                                    if (object_away.has("rankInDivision")) {
                                        away_rankInDivision = object_away.getString("rankInDivision");
                                    }
                                    String away_record = "";
                                    if (object_away.has("record")) {
                                        away_record = object_away.getString("record");
                                    }
                                    String away_urlTeam = "";
                                    if (object_away.has("urlTeam")) {
                                        away_urlTeam = object_away.getString("urlTeam");
                                    }
                                    String away_shortName = object_away.getString("shortName");
                                    String away_winner = "";
                                    if (object_away.has("winner")) {
                                        away_winner = object_away.getString("winner");
                                    }
                                    String away_score = "";
                                    if (object_away.has("score")) {
                                        away_score = object_away.getString("score");
                                    }
                                    String away_lineScores = "";
                                    if (object_away.has("lineScores")) {
                                        away_lineScores = object_away.getString("lineScores");
                                    }

                                    EventsNFL_NBA_NCAAF_Bean.Away away = new EventsNFL_NBA_NCAAF_Bean.Away();
                                    away.setId(away_id);
                                    away.setTournament(away_tournament);
                                    away.setDivision(away_division);
                                    away.setLongName(away_longName);
                                    away.setFullName(away_fullName);
                                    away.setRankInDivision(away_rankInDivision);
                                    away.setRecord(away_record);
                                    away.setUrlTeam(away_urlTeam);
                                    away.setShortName(away_shortName);
                                    away.setWinner(away_winner);
                                    away.setScore(away_score);
                                    away.setLineScores(away_lineScores);
                                    eventsNFL_nba_ncaaf_bean.setAway(away);

                                    items.add(eventsNFL_nba_ncaaf_bean);
                                    // Counts events added from this page only, starting from 0
                                    // each time, so ad spacing restarts on every page.
                                    ad_index++;


                                    //每 mItem_num_for_id 条比赛后插入一条广告
                                    if (ad_index > 0) {
                                        // Example: a full page of 20 events gets ads after events
                                        // 3, 6, 9, 12, 15 and 18, adding 26 rows in all. Our
                                        // banners take priority. Third-party placeholders are used
                                        // only when our banners are off and the third-party flag
                                        // is on. A null bean, from an empty pool or from both
                                        // flags being off, inserts nothing.
                                        if ((ad_index % mItem_num_for_id == 0)) {
                                            Events_AD_Bean ad_bean = null;

                                            LogUtils.t("9999999999--isShowAd:showOurBanner:" + ZZApplication.showOurBanner + ",showThirdBanner=" + ZZApplication.showThirdBanner);
                                            if (ZZApplication.showOurBanner) {
                                                ad_bean = getAdItem();
                                            } else {
                                                //第三方广告
                                                if (ZZApplication.showThirdBanner) {
                                                    ad_bean = getAdItem_ForAdMod();
                                                }
                                            }
                                            if (null != ad_bean) {
                                                items.add(ad_bean);
                                                isAdded = true;
                                            }


                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Fallback for short pages: if no ad went in during the loop,
                            // mCur_ad_index is still 0 and at least one event was parsed, one ad
                            // is appended after the events. Example: a page of 2 events yields
                            // both events and then one ad, under the same flag rules.
                            if (!isAdded) {
                                if (mCur_ad_index == 0) {
                                    if (ad_index > 0) {
                                        try {
                                            Events_AD_Bean ad_bean = null;
                                            if (ZZApplication.showOurBanner) {
                                                ad_bean = getAdItem();
                                            } else {
                                                //第三方广告
                                                if (ZZApplication.showThirdBanner) {
                                                    ad_bean = getAdItem_ForAdMod();
                                                }
                                            }
                                            if (null != ad_bean) {
                                                items.add(ad_bean);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                            // The full list is handed over again and redrawn; canLoadMore then
                            // marks that another page may follow.
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();

                            canLoadMore = true;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * Rebuilds ad_items from the bannerAds array of the JSON stored under adReturn. If the stored
     * text is not such an object, the caught exception leaves ad_items empty. A banner missing
     * posi, image or link, or whose percent does not parse as a double, is skipped on its own.
     */
    public void initAdList() {
        try {
            ad_items.clear();
            String adReturn = sps.getPreferenceValue("adReturn", "");
            JSONObject jsonObject = new JSONObject(adReturn);

            JSONArray bannerAds = jsonObject.getJSONArray("bannerAds");
            if (null != bannerAds && bannerAds.length() > 0) {
                for (int i = 0; i < bannerAds.length(); i++) {
                    try {
                        JSONObject object_ad = bannerAds.getJSONObject(i);
                        String posi = object_ad.getString("posi");
                        String imgUrl = object_ad.getString("image");
                        String linkUrl = object_ad.getString("link");
                        double percent = Double.parseDouble(object_ad.getString("percent"));
                        Events_AD_Bean bean = new Events_AD_Bean();
                        bean.setPosi(posi);
                        bean.setImgUrl(imgUrl);
                        bean.setLinkUrl(linkUrl);
                        bean.setPercent(percent);

                        //把广告随机插入到广告中间
                        Random random = new Random();
                        // nextInt(134001) yields 0 to 134000, and 67001 of those values are even,
                        // so slightly more than half of the banners take the first branch.
                        int n = random.nextInt(100 * 1340 + 1);
                        if (0 == (n % 2)) {
                            //添加bean
                            int ad_items_size = ad_items.size();

                            // With 3 or more ads already held, the banner goes in at a random
                            // index from 0 to size minus 2, never at the end; with fewer ads it
                            // goes to the front. Example: a size of 3 gives nextInt(2), so index 0
                            // or 1.
                            if (ad_items_size > 2) {
                                Random mRandom = new Random();
                                int mAdIndex = mRandom.nextInt(ad_items_size - 1);
                                ad_items.add(mAdIndex, bean);
                            } else {
                                ad_items.add(0, bean);
                            }
                        } else {
                            int ad_items_size = ad_items.size();
                            // Odd draws append the banner. The exception is a list that already
                            // holds more than 6 ads with a size that is a multiple of 6, such as
                            // 12 or 18; then a random index below the last position is used.
                            if (ad_items_size > 6) {
                                if (0 == (ad_items_size % 6)) {
                                    Random mRandom = new Random();
                                    int mAdIndex = mRandom.nextInt(ad_items_size - 1);
                                    ad_items.add(mAdIndex, bean);
                                } else {
                                    ad_items.add(bean);
                                }
                            } else {
                                ad_items.add(bean);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取广告对象
    public Events_AD_Bean getAdItem() {
        Events_AD_Bean events_ad_bean = null;
        try {
            //当前个数大于已经添加过的 ad_index
            if (ad_items.size() > mCur_ad_index) {
                events_ad_bean = ad_items.get(mCur_ad_index);
                mCur_ad_index++;
            } else {
                //恢复
                mCur_ad_index = 0;
                if (ad_items.size() > mCur_ad_index) {
                    events_ad_bean = ad_items.get(mCur_ad_index);
                    mCur_ad_index++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return events_ad_bean;
    }


    //获取广告对象
    public Events_AD_Bean getAdItem_ForAdMod() {
        Events_AD_Bean events_ad_bean = null;
        try {
            events_ad_bean = new Events_AD_Bean();
            events_ad_bean.setPosi("-1");
            events_ad_bean.setImgUrl("-1");
            events_ad_bean.setLinkUrl("-1");
            events_ad_bean.setPercent(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events_ad_bean;
    }


    @Override
    public void onFailure(int what, int code, Object data) {
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posting queues the change on the view's message queue, so it runs on the UI thread after
     * pending work.
     */
    public void onHideLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Posted the same way as onHideLoading, so the two calls take effect in the order they were
     * made.
     */
    public void onShowLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void onShowNoMore() {
        //已到最后
        if (items.size() > 1) {
            // Swaps the trailing loading row for an end row; this only happens when there are at
            // least two rows.
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                //add LoadingEndView
                items.add(new LoadingEndBean());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }

        // With no rows at all, as after an empty first page, the empty-state row is shown instead.
        if (items.size() == 0) {
            //无比赛
            GameEmptyBean gameEmptyBean = new GameEmptyBean();
            items.add(gameEmptyBean);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                Bundle dataBundle = new Bundle();
                dataBundle.putString("category_name", type);
                mFirebaseAnalytics.logEvent("change_category", dataBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Progress view only. showNoData and showUI switch the same four views, so each method leaves
     * exactly one state visible.
     */
    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
        layout_nodate.setVisibility(View.GONE);

        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Empty-state view only, with the list and refresh layout hidden.
     */
    public void showNoData() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.VISIBLE);

        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * List and refresh layout visible; every response calls this.
     */
    public void showUI() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.GONE);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
