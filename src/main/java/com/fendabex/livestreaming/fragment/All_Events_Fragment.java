/*
 * Shows a pull-to-refresh, one-column list of games that it receives as a JSON array text, keeping
 * only NBA, NCAAF, NFL, MLB and NHL entries and putting a banner row after every third kept game.
 * initView wires the views and a MultiTypeAdapter, which picks a view binder from each item's
 * class. initData and onRefresh call getData, which hands a request code to the base class's
 * request; the overrides doInBackground, onSuccess and onFailure serve that code. onSuccess turns
 * each kept game into an Events_ALL_Bean in items, the list shared with the adapter and the span
 * lookup, and takes banner rows from ad_items, which initAdList rebuilds from stored JSON and
 * getAdItem walks in a cycle. page decides whether a response replaces the rows (page 1) or
 * appends to them, and isLoadingData is checked before a refresh or page load starts.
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
import com.fendabex.livestreaming.util.entity.Events_ALL_Bean;
import com.fendabex.livestreaming.util.entity.Events_ALL_ViewBinder;
import com.fendabex.livestreaming.util.entity.GameEmptyBean;
import com.fendabex.livestreaming.util.entity.GameEmptyWrapContentViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.entity.MsgTitleEntity;
import com.fendabex.livestreaming.util.entity.MsgTitleViewBinder;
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
 * Acts as its own SwipeRefreshLayout listener, so a pull-down gauge calls onRefresh directly; the
 * lint suppression covers the fragment-constructor check, while instances are still built through
 * the public no-argument constructor or newInstance.
 */
@SuppressLint("ValidFragment")
public class All_Events_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Binds items to the RecyclerView; items is handed over with setItems, and each change to
     * items in this class is followed by notifyDataSetChanged so the adapter redraws from the
     * current list.
     */
    protected MultiTypeAdapter adapter;
    /**
     * Cleared whenever a response or failure arrives and by onShowNoMore, and set to true only
     * after a non-empty response has been parsed and bound.
     */
    protected boolean canLoadMore = false;
    /**
     * Set to true once a request has been started from onRefresh or doLoadDataAgain and cleared in
     * onSuccess and onFailure; while it is true both entry points do nothing.
     */
    protected boolean isLoadingData = false;
    /**
     * Rows in display order, mixing Events_ALL_Bean, Events_AD_Bean, LoadingBean, LoadingEndBean
     * and GameEmptyBean; the span lookup indexes it by adapter position, so it must stay the same
     * list the adapter shows.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Banner candidates in the random order initAdList gave them; getAdItem hands them out in that
     * order.
     */
    List<Events_AD_Bean> ad_items = new ArrayList<>();
    /**
     * Next ad_items index getAdItem will return; onSuccess resets it to 0 for every response, so
     * each response starts again from the first banner.
     */
    int mCur_ad_index = 0;
    /**
     * Number of kept games between banner rows: with 3, a response of 7 games gets banners after
     * the 3rd and 6th game.
     */
    int mItem_num_for_id = 3;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Category read from the arguments; it is passed to both view binders and logged as
     * category_name when the page becomes visible.
     */
    private String type;
    /**
     * Starts at 1; onRefresh resets it to 1 and doLoadDataAgain adds one. It is not passed to
     * action.getAllGame(); onSuccess only uses it to decide whether items is cleared before new
     * rows are added.
     */
    private int page = 1;
    private int pagesize = 20;
    private View layout_nodate;
    private RelativeLayout rl_progress;
    /**
     * Holds the stored "adReturn" JSON that initAdList parses; it must be created before
     * initAdList runs.
     */
    private SharedPreferencesSettings sps;
    // 控制每行的Item数
    private static final int SPAN_COUNT = 1;

    /**
     * Public no-argument constructor, which lets the framework recreate the fragment; arguments
     * come back through getArguments in initView.
     */
    public All_Events_Fragment() {
    }

    /**
     * Packs the category into the argument bundle; String.valueOf turns a null type into the text
     * "null", so a fragment built here always has a non-null type.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new All_Events_Fragment();
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // A fragment built with the bare constructor has no arguments, and type then stays null
        // for the binders and the analytics event.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Must come before initAdList, which reads the banner JSON through sps; without it the
        // read throws inside initAdList's catch and ad_items stays empty.
        sps = new SharedPreferencesSettings(getContext());

        // Fills ad_items once at view set-up; onSuccess rebuilds it for every response, so each
        // response gets a fresh random banner order.
        initAdList();
        rl_progress = findView(R.id.rl_progress);
        layout_nodate = findView(R.id.layout_nodate);
        recyclerView = findView(R.id.recycler_view);
        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // item changes do not force a re-measure of the list view.
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter chooses a binder by the class of each item, so every class added to items
        // below must be registered here first.
        adapter = new MultiTypeAdapter();

        // Both event binders take the host cast to EventsActivity, so this fragment must sit
        // inside an EventsActivity or the cast throws ClassCastException here.
        Events_ALL_ViewBinder provider_Events_ALL = new Events_ALL_ViewBinder(type, (EventsActivity) getActivity());
        adapter.register(MsgTitleEntity.class, new MsgTitleViewBinder());
        adapter.register(Events_ALL_Bean.class, provider_Events_ALL);
        adapter.register(GameEmptyBean.class, new GameEmptyWrapContentViewBinder());
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(Events_AD_Bean.class, new Events_AD_ViewBinder(type, (EventsActivity) getActivity()));
        // A binder's onupdate callback redraws the whole list, because the binder signals a change
        // without saying which row changed.
        provider_Events_ALL.setItemClickListener(new Events_ALL_ViewBinder.onItemClickListener() {
            @Override
            public void onupdate() {
                adapter.notifyDataSetChanged();
            }
        });
        // 创建GridLayoutManager
        GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);

        // Lets Loading and LoadingEnd footers fill a whole row and gives every other row one cell.
        // With SPAN_COUNT at 1 both results equal 1, so this matters only if SPAN_COUNT grows; a
        // position past the end of items throws inside the try and falls back to 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    //Loading和页底的View占满整一行
                    Object item = items.get(position);
                    if (item instanceof LoadingBean || item instanceof LoadingEndBean) {
                        return SPAN_COUNT;
                    }
                } catch (Exception e) {
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The load-more callback is empty, so reaching the end of the list starts no request from
        // here; doLoadDataAgain is the method that appends a page.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        // The list starts hidden behind the progress view; showUI, called on the first success or
        // failure, reveals it.
        showLoading();
    }


    /**
     * Appends the next page: shows a LoadingBean footer at once, then 100 ms later moves page
     * forward and requests. Because page is then above 1, onSuccess keeps the existing rows, drops
     * the footer and appends the new games. Nothing happens while isLoadingData is true, and the
     * flag is set only inside the delayed runnable.
     */
    public void doLoadDataAgain() {
        if (isLoadingData == false) {
            items.add(new LoadingBean());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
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
     * Serves the background part of a request code: only REQUEST_CODE_GET_ALL_EVENTS is handled,
     * returning action.getAllGame()'s result. An HttpException and any other code both give null,
     * and onSuccess skips parsing when data is null.
     */
    @Override
    public Object doInBackground(int method, String extra) {
        switch (method) {
            case SealHttpAction.REQUEST_CODE_GET_ALL_EVENTS:
                try {
                    return action.getAllGame();
                } catch (HttpException e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                break;
        }
        return null;
    }

    @Override
    public void onFailure(int method, int statusCode, Object o) {
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int method, Object data) {
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // data must be the JSON array text as a String; when it is null nothing below runs and
        // items keeps its rows.
        if (data != null)
            switch (method) {
                case SealHttpAction.REQUEST_CODE_GET_ALL_EVENTS:
                    String jsonString = (String) data;
                    try {
                        // Page 1 means a first load or a refresh, so earlier rows are dropped
                        // before new ones are added; later pages append.
                        if (page == 1) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        //初始化广告信息
                        try {
                            // Rebuilds and reshuffles ad_items, so banner order can differ between
                            // responses.
                            initAdList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Text that is not a JSON array throws here and lands in the outer catch,
                        // which skips setItems; on page 1 the list has already been cleared by
                        // that point.
                        JSONArray json = new JSONArray(jsonString);
                        // An empty array goes to onShowNoMore: on page 1 items is now empty and
                        // gets the empty-state row, while on a later page the trailing LoadingBean
                        // becomes a LoadingEndBean.
                        if (json.length() == 0) {
                            onShowNoMore();
                            return;
                        }

                        //删除末尾的Loading项
                        if (items.size() > 1) {
                            // The size check keeps a lone footer (size 1); with an earlier page on
                            // screen, for example 20 games plus the footer, the footer is removed
                            // so the new games follow straight on.
                            if (items.get(items.size() - 1) instanceof LoadingBean) {
                                items.remove(items.size() - 1);
                            }
                        }

                        // banner_one_ad records whether any banner row went in during this
                        // response; pos_index counts kept games only, not banner rows or skipped
                        // entries.
                        mCur_ad_index = 0;
                        boolean banner_one_ad = false;
                        int pos_index = 0;

                        // Each element has its own try, so a malformed game is dropped alone;
                        // pos_index rises only after items.add, so dropped games do not shift the
                        // banner spacing.
                        for (int i = 0; i < json.length(); i++) {
                            try {
                                JSONObject jsonObject = json.getJSONObject(i);
                                // The home team's tournament picks the branch; games from any
                                // other tournament, or without a home object, are skipped and not
                                // counted.
                                String tournament = jsonObject.getJSONObject("home").getString("tournament");

                                if (tournament.equals("NBA") == true || tournament.equals("NCAAF") == true || tournament.equals("NFL") == true) {
                                    //搞篮球、足球
                                    String startDate = jsonObject.getString("startDate");
                                    String status = jsonObject.getString("status");
                                    String liveStream = jsonObject.getString("liveStream");
                                    String vipLiveStream= jsonObject.getString("vipStream");
                                    if (TextUtils.isEmpty(liveStream)) {
                                        liveStream = "";
                                    }

                                    if (TextUtils.isEmpty(vipLiveStream)) {
                                        vipLiveStream = "";
                                    }

                                    String eventId = jsonObject.getString("eventId");

                                    Events_ALL_Bean events = new Events_ALL_Bean();
                                    events.setStatus(status);
                                    events.setStartDate(startDate);
                                    events.setLiveStream(liveStream);
                                    events.setVipLiveStream(vipLiveStream);
                                    events.setEventId(eventId);

                                    // Home team: tournament, longName and fullName are required;
                                    // id, division, rankInDivision, record, urlTeam, shortName,
                                    // winner, score and lineScores are optional.
                                    JSONObject homeObject = jsonObject.getJSONObject("home");
                                    String home_id = "";
                                    if (homeObject.has("id")) {
                                        home_id = homeObject.getString("id");
                                    }
                                    String home_tournament = homeObject.getString("tournament");
                                    String home_division = "";
                                    if (homeObject.has("division")) {
                                        home_division = homeObject.getString("division");
                                    }
                                    String home_longName = homeObject.getString("longName");
                                    String home_fullName = homeObject.getString("fullName");


                                    String rankInDivision = "";
                                    if (homeObject.has("rankInDivision")) {
                                        rankInDivision = homeObject.getString("rankInDivision");
                                    }

                                    String record = "";
                                    if (homeObject.has("record")) {
                                        record = homeObject.getString("record");
                                    }

                                    String urlTeam = "";
                                    if (homeObject.has("urlTeam")) {
                                        urlTeam = homeObject.getString("urlTeam");
                                    }

                                    String home_shortName = "";
                                    if (homeObject.has("shortName")) {
                                        home_shortName = homeObject.getString("shortName");
                                    }

                                    String home_winner = "";
                                    if (homeObject.has("winner")) {
                                        home_winner = homeObject.getString("winner");
                                    }

                                    String home_score = "";
                                    if (homeObject.has("score")) {
                                        home_score = homeObject.getString("score");
                                    }

                                    String home_lineScores = "";
                                    if (homeObject.has("lineScores")) {
                                        home_lineScores = homeObject.getString("lineScores");
                                    }
                                    Events_ALL_Bean.Home home = new Events_ALL_Bean.Home();
                                    home.setId(home_id);
                                    home.setTournament(home_tournament);
                                    home.setDivision(home_division);
                                    home.setLongName(home_longName);
                                    home.setFullName(home_fullName);
                                    home.setRankInDivision(rankInDivision);
                                    home.setRecord(record);
                                    home.setUrlTeam(urlTeam);
                                    home.setShortName(home_shortName);
                                    home.setWinner(home_winner);
                                    home.setScore(home_score);
                                    home.setLineScores(home_lineScores);

                                    events.setHome(home);

                                    // Away team follows the home rules except for shortName.
                                    JSONObject awayObject = jsonObject.getJSONObject("away");
                                    String away_id = "";
                                    if (awayObject.has("id")) {
                                        away_id = awayObject.getString("id");
                                    }
                                    String away_tournament = awayObject.getString("tournament");

                                    String away_division = "";
                                    if (awayObject.has("division")) {
                                        away_division = awayObject.getString("division");
                                    }
                                    String away_longName = awayObject.getString("longName");
                                    String away_fullName = awayObject.getString("fullName");


                                    String away_rankInDivision = "";
                                    if (awayObject.has("rankInDivision")) {
                                        away_rankInDivision = awayObject.getString("rankInDivision");
                                    }

                                    String away_record = "";
                                    if (awayObject.has("record")) {
                                        away_record = awayObject.getString("record");
                                    }

                                    String away_urlTeam = "";
                                    if (awayObject.has("urlTeam")) {
                                        away_urlTeam = awayObject.getString("urlTeam");
                                    }

                                    // Unlike the home side, away shortName is read without has(),
                                    // so an away team lacking it drops the game.
                                    String away_shortName = awayObject.getString("shortName");
                                    String away_winner = "";
                                    if (awayObject.has("winner")) {
                                        away_winner = awayObject.getString("winner");
                                    }

                                    String away_score = "";
                                    if (awayObject.has("score")) {
                                        away_score = awayObject.getString("score");
                                    }

                                    String away_lineScores = "";
                                    if (awayObject.has("lineScores")) {
                                        away_lineScores = awayObject.getString("lineScores");
                                    }
                                    Events_ALL_Bean.Away away = new Events_ALL_Bean.Away();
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

                                    events.setAway(away);

                                    // The game row goes in first and is counted before the banner
                                    // check, so a banner follows the game that reached the
                                    // interval.
                                    items.add(events);
                                    pos_index++;

                                    //循环显示广告图
                                    //在适当的位置插入广告
                                    try {
                                        // A banner goes in whenever the running count is a
                                        // multiple of mItem_num_for_id: with 3, after the 3rd, 6th
                                        // and 9th kept game. The count is shared by all branches,
                                        // so an NBA, an MLB and an NHL game in a row also earn a
                                        // banner.
                                        if (pos_index > 0 && (pos_index % mItem_num_for_id) == 0) {
                                            Events_AD_Bean events_ad = null;

                                            // Banner source: with showOurBanner the next entry
                                            // from ad_items (null when the list is empty);
                                            // otherwise, with showThirdBanner, the fixed
                                            // placeholder from getAdItem_ForAdMod; with neither
                                            // flag, no banner.
                                            if (ZZApplication.showOurBanner) {
                                                events_ad = getAdItem();
                                            } else {
                                                if (ZZApplication.showThirdBanner) {
                                                    events_ad = getAdItem_ForAdMod();
                                                }
                                            }

                                            // A null banner adds no row and leaves banner_one_ad
                                            // false, which leaves the fallback after the loop
                                            // open.
                                            if (events_ad != null) {
                                                banner_one_ad = true;
                                                items.add(events_ad);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (tournament.equals("MLB") == true) {
                                    //搞棒球
                                    String startDate = jsonObject.getString("startDate");
                                    // Builds the same bean with the same required and optional
                                    // fields as the branch above; a change to the field mapping
                                    // has to be made in all three branches to keep them alike.
                                    String status = jsonObject.getString("status");
                                    String liveStream = jsonObject.getString("liveStream");
                                    String vipLiveStream= jsonObject.getString("vipStream");
                                    if (TextUtils.isEmpty(liveStream)) {
                                        liveStream = "";
                                    }

                                    if (TextUtils.isEmpty(vipLiveStream)) {
                                        vipLiveStream = "";
                                    }

                                    String eventId = jsonObject.getString("eventId");

                                    Events_ALL_Bean events = new Events_ALL_Bean();
                                    events.setStatus(status);
                                    events.setStartDate(startDate);
                                    events.setLiveStream(liveStream);
                                    events.setVipLiveStream(vipLiveStream);
                                    events.setEventId(eventId);

                                    JSONObject homeObject = jsonObject.getJSONObject("home");
                                    String home_id = "";
                                    if (homeObject.has("id")) {
                                        home_id = homeObject.getString("id");
                                    }
                                    String home_tournament = homeObject.getString("tournament");
                                    String home_division = "";
                                    if (homeObject.has("division")) {
                                        home_division = homeObject.getString("division");
                                    }
                                    String home_longName = homeObject.getString("longName");
                                    String home_fullName = homeObject.getString("fullName");


                                    String rankInDivision = "";
                                    if (homeObject.has("rankInDivision")) {
                                        rankInDivision = homeObject.getString("rankInDivision");
                                    }

                                    String record = "";
                                    if (homeObject.has("record")) {
                                        record = homeObject.getString("record");
                                    }

                                    String urlTeam = "";
                                    if (homeObject.has("urlTeam")) {
                                        urlTeam = homeObject.getString("urlTeam");
                                    }

                                    String home_shortName = "";
                                    if (homeObject.has("shortName")) {
                                        home_shortName = homeObject.getString("shortName");
                                    }

                                    String home_winner = "";
                                    if (homeObject.has("winner")) {
                                        home_winner = homeObject.getString("winner");
                                    }

                                    String home_score = "";
                                    if (homeObject.has("score")) {
                                        home_score = homeObject.getString("score");
                                    }

                                    String home_lineScores = "";
                                    if (homeObject.has("lineScores")) {
                                        home_lineScores = homeObject.getString("lineScores");
                                    }
                                    Events_ALL_Bean.Home home = new Events_ALL_Bean.Home();
                                    home.setId(home_id);
                                    home.setTournament(home_tournament);
                                    home.setDivision(home_division);
                                    home.setLongName(home_longName);
                                    home.setFullName(home_fullName);
                                    home.setRankInDivision(rankInDivision);
                                    home.setRecord(record);
                                    home.setUrlTeam(urlTeam);
                                    home.setShortName(home_shortName);
                                    home.setWinner(home_winner);
                                    home.setScore(home_score);
                                    home.setLineScores(home_lineScores);

                                    events.setHome(home);

                                    JSONObject awayObject = jsonObject.getJSONObject("away");
                                    String away_id = "";
                                    if (awayObject.has("id")) {
                                        away_id = awayObject.getString("id");
                                    }
                                    String away_tournament = awayObject.getString("tournament");

                                    String away_division = "";
                                    if (awayObject.has("division")) {
                                        away_division = awayObject.getString("division");
                                    }
                                    String away_longName = awayObject.getString("longName");
                                    String away_fullName = awayObject.getString("fullName");


                                    String away_rankInDivision = "";
                                    if (awayObject.has("rankInDivision")) {
                                        away_rankInDivision = awayObject.getString("rankInDivision");
                                    }

                                    String away_record = "";
                                    if (awayObject.has("record")) {
                                        away_record = awayObject.getString("record");
                                    }

                                    String away_urlTeam = "";
                                    if (awayObject.has("urlTeam")) {
                                        away_urlTeam = awayObject.getString("urlTeam");
                                    }

                                    String away_shortName = awayObject.getString("shortName");
                                    String away_winner = "";
                                    if (awayObject.has("winner")) {
                                        away_winner = awayObject.getString("winner");
                                    }

                                    String away_score = "";
                                    if (awayObject.has("score")) {
                                        away_score = awayObject.getString("score");
                                    }

                                    String away_lineScores = "";
                                    if (awayObject.has("lineScores")) {
                                        away_lineScores = awayObject.getString("lineScores");
                                    }
                                    Events_ALL_Bean.Away away = new Events_ALL_Bean.Away();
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

                                    events.setAway(away);

                                    // Counted the same way as the other branches, so ad spacing
                                    // runs across tournaments.
                                    items.add(events);
                                    pos_index++;

                                    //循环显示广告图
                                    //在适当的位置插入广告
                                    try {
                                        // Same banner rule and source choice as in the first
                                        // branch.
                                        if (pos_index > 0 && (pos_index % mItem_num_for_id) == 0) {
                                            Events_AD_Bean events_ad = null;

                                            if (ZZApplication.showOurBanner) {
                                                events_ad = getAdItem();
                                            } else {
                                                if (ZZApplication.showThirdBanner) {
                                                    events_ad = getAdItem_ForAdMod();
                                                }
                                            }

                                            if (events_ad != null) {
                                                banner_one_ad = true;
                                                items.add(events_ad);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (tournament.equals("NHL") == true) {
                                    //搞冰球
                                    String startDate = jsonObject.getString("startDate");
                                    // Same mapping as the other two branches, including the
                                    // required away shortName.
                                    String status = jsonObject.getString("status");
                                    String liveStream = jsonObject.getString("liveStream");
                                    String vipLiveStream= jsonObject.getString("vipStream");
                                    if (TextUtils.isEmpty(liveStream)) {
                                        liveStream = "";
                                    }

                                    if (TextUtils.isEmpty(vipLiveStream)) {
                                        vipLiveStream = "";
                                    }

                                    if (TextUtils.isEmpty(liveStream)) {
                                        liveStream = "";
                                    }
                                    String eventId = jsonObject.getString("eventId");

                                    Events_ALL_Bean events = new Events_ALL_Bean();
                                    events.setStatus(status);
                                    events.setStartDate(startDate);
                                    events.setLiveStream(liveStream);
                                    events.setVipLiveStream(vipLiveStream);

                                    events.setEventId(eventId);

                                    JSONObject homeObject = jsonObject.getJSONObject("home");

                                    String home_id = "";
                                    if (homeObject.has("id")) {
                                        home_id = homeObject.getString("id");
                                    }
                                    String home_tournament = homeObject.getString("tournament");
                                    String home_division = "";
                                    if (homeObject.has("division")) {
                                        home_division = homeObject.getString("division");
                                    }
                                    String home_longName = homeObject.getString("longName");
                                    String home_fullName = homeObject.getString("fullName");


                                    String rankInDivision = "";
                                    if (homeObject.has("rankInDivision")) {
                                        rankInDivision = homeObject.getString("rankInDivision");
                                    }

                                    String record = "";
                                    if (homeObject.has("record")) {
                                        record = homeObject.getString("record");
                                    }

                                    String urlTeam = "";
                                    if (homeObject.has("urlTeam")) {
                                        urlTeam = homeObject.getString("urlTeam");
                                    }

                                    String home_shortName = "";
                                    if (homeObject.has("shortName")) {
                                        home_shortName = homeObject.getString("shortName");
                                    }

                                    String home_winner = "";
                                    if (homeObject.has("winner")) {
                                        home_winner = homeObject.getString("winner");
                                    }

                                    String home_score = "";
                                    if (homeObject.has("score")) {
                                        home_score = homeObject.getString("score");
                                    }

                                    String home_lineScores = "";
                                    if (homeObject.has("lineScores")) {
                                        home_lineScores = homeObject.getString("lineScores");
                                    }
                                    Events_ALL_Bean.Home home = new Events_ALL_Bean.Home();
                                    home.setId(home_id);
                                    home.setTournament(home_tournament);
                                    home.setDivision(home_division);
                                    home.setLongName(home_longName);
                                    home.setFullName(home_fullName);
                                    home.setRankInDivision(rankInDivision);
                                    home.setRecord(record);
                                    home.setUrlTeam(urlTeam);
                                    home.setShortName(home_shortName);
                                    home.setWinner(home_winner);
                                    home.setScore(home_score);
                                    home.setLineScores(home_lineScores);

                                    events.setHome(home);

                                    JSONObject awayObject = jsonObject.getJSONObject("away");
                                    String away_id = "";
                                    if (awayObject.has("id")) {
                                        away_id = awayObject.getString("id");
                                    }
                                    String away_tournament = awayObject.getString("tournament");

                                    String away_division = "";
                                    if (awayObject.has("division")) {
                                        away_division = awayObject.getString("division");
                                    }
                                    String away_longName = awayObject.getString("longName");
                                    String away_fullName = awayObject.getString("fullName");


                                    String away_rankInDivision = "";
                                    if (awayObject.has("rankInDivision")) {
                                        away_rankInDivision = awayObject.getString("rankInDivision");
                                    }

                                    String away_record = "";
                                    if (awayObject.has("record")) {
                                        away_record = awayObject.getString("record");
                                    }

                                    String away_urlTeam = "";
                                    if (awayObject.has("urlTeam")) {
                                        away_urlTeam = awayObject.getString("urlTeam");
                                    }

                                    String away_shortName = awayObject.getString("shortName");
                                    String away_winner = "";
                                    if (awayObject.has("winner")) {
                                        away_winner = awayObject.getString("winner");
                                    }

                                    String away_score = "";
                                    if (awayObject.has("score")) {
                                        away_score = awayObject.getString("score");
                                    }

                                    String away_lineScores = "";
                                    if (awayObject.has("lineScores")) {
                                        away_lineScores = awayObject.getString("lineScores");
                                    }
                                    Events_ALL_Bean.Away away = new Events_ALL_Bean.Away();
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

                                    events.setAway(away);

                                    // Adds and counts the game exactly as the other branches do.
                                    items.add(events);
                                    pos_index++;

                                    //循环显示广告图
                                    //在适当的位置插入广告
                                    try {
                                        // Same banner rule and source choice as in the first
                                        // branch.
                                        if (pos_index > 0 && (pos_index % mItem_num_for_id) == 0) {
                                            Events_AD_Bean events_ad = null;

                                            if (ZZApplication.showOurBanner) {
                                                events_ad = getAdItem();
                                            } else {
                                                if (ZZApplication.showThirdBanner) {
                                                    events_ad = getAdItem_ForAdMod();
                                                }
                                            }

                                            if (events_ad != null) {
                                                banner_one_ad = true;
                                                items.add(events_ad);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                // Only the current game is lost; the loop carries on with the next
                                // element.
                                e.printStackTrace();
                            }
                        }

                        //最后,没有广告情况，就增加一次
                        if (banner_one_ad == false && mCur_ad_index == 0) {
                            // A response with no kept games gets no fallback banner, so a list of
                            // only skipped tournaments stays without rows from this page.
                            if (pos_index > 0) {
                                try {
                                    Events_AD_Bean events_ad = null;
                                    if (ZZApplication.showOurBanner) {
                                        events_ad = getAdItem();
                                    } else {
                                        if (ZZApplication.showThirdBanner) {
                                            events_ad = getAdItem_ForAdMod();
                                        }
                                    }
                                    if (events_ad != null) {
                                        items.add(events_ad);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        // Binds the updated list; canLoadMore turns true only on this path, after
                        // at least one element has been processed.
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        canLoadMore = true;
                    } catch (Exception e) {
                        // A failure here leaves items as far as it was built, without setItems or
                        // a redraw from this method.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
    }

    /**
     * 显示无更多Item
     */
    public void onShowNoMore() {
        // Swaps the trailing LoadingBean for a LoadingEndBean, but only when there is more than
        // one row, so a lone footer is left as it is.
        if (items.size() > 1) {
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                items.add(new LoadingEndBean());
                adapter.notifyDataSetChanged();
            }
        }

        // No rows at all, for example a refresh whose response was an empty array, shows the
        // empty-state item in place of games.
        if (items.size() == 0) {
            //无比赛
            GameEmptyBean gameEmptyBean = new GameEmptyBean();
            items.add(gameEmptyBean);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // Cleared even when neither case above applied.
        canLoadMore = false;
    }

    /**
     * Starts the events request; the response is parsed by doInBackground and delivered to
     * onSuccess or onFailure through the base class.
     */
    public void getData() {
        request(SealHttpAction.REQUEST_CODE_GET_ALL_EVENTS);

    }

    /**
     * Rebuilds ad_items from the "adReturn" JSON held in sps, taking each entry of its bannerAds
     * array. If the stored text is not an object with bannerAds, the outer catch leaves ad_items
     * empty, because it is cleared first.
     */
    public void initAdList() {
        try {
            ad_items.clear();
            String ad_result = sps.getPreferenceValue("adReturn", "");
            JSONObject jsonObjects = new JSONObject(ad_result);
            JSONArray banner_item_Objects = jsonObjects.getJSONArray("bannerAds");
            if (banner_item_Objects != null) {
                if (banner_item_Objects.length() > 0) {
                    for (int i = 0; i < banner_item_Objects.length(); i++) {
                        try {
                            // Each entry needs posi, image, link and percent, and percent must
                            // parse as a double; an entry failing any of these is skipped alone.
                            JSONObject mJSONObject = banner_item_Objects.getJSONObject(i);
                            String posi = mJSONObject.getString("posi");
                            String img = mJSONObject.getString("image");
                            String link = mJSONObject.getString("link");
                            String rates = mJSONObject.getString("percent");
                            double percent = Double.parseDouble(rates);

                            Events_AD_Bean events_ad_item = new Events_AD_Bean();
                            events_ad_item.setPosi(posi);
                            events_ad_item.setImgUrl(img);
                            events_ad_item.setLinkUrl(link);
                            events_ad_item.setPercent(percent);

                            // 在适当的位置插入广告
                            int ran_num = 0;
                            // An even random number sends the entry towards the front, an odd one
                            // towards the back.
                            ran_num = new Random().nextInt(16101) % 2;
                            if (ran_num == 0) {
                                //插入到前部
                                int size_all = ad_items.size();
                                // Front: with 0 to 2 entries so far the new one goes to index 0;
                                // otherwise to a random index from 0 to size minus 2, so with 4
                                // entries it lands at 0, 1 or 2.
                                if (size_all <= 2) {
                                    ad_items.add(0, events_ad_item);
                                } else {
                                    ran_num = new Random().nextInt(size_all - 1);
                                    ad_items.add(ran_num, events_ad_item);
                                }
                            } else {
                                //插入到后部
                                int size_all = ad_items.size();
                                // Back: with up to 5 entries so far it is appended; above that it
                                // is appended unless the size is a multiple of 5.
                                if (size_all <= 5) {
                                    ad_items.add(events_ad_item);
                                } else {
                                    // At sizes such as 10 or 15 the entry goes to a random index
                                    // from 0 to size minus 2 (0 to 8 for 10); at 7 it is appended.
                                    if (size_all % 5 == 0) {
                                        ran_num = new Random().nextInt(size_all - 1);
                                        ad_items.add(ran_num, events_ad_item);
                                    } else {
                                        ad_items.add(events_ad_item);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed placeholder banner whose posi, image and link are all "-1" with percent 1.0,
     * for when showThirdBanner is set. It does not touch mCur_ad_index.
     */
    public Events_AD_Bean getAdItem_ForAdMod() {
        Events_AD_Bean events_ad_item = null;
        try {
            events_ad_item = new Events_AD_Bean();
            events_ad_item.setPosi("-1");
            events_ad_item.setImgUrl("-1");
            events_ad_item.setLinkUrl("-1");
            events_ad_item.setPercent(1.0d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events_ad_item;
    }

    /**
     * Returns the next banner from ad_items and moves the cursor on, wrapping to the start past
     * the end. With 2 banners and 9 games: ad 0 after game 3, ad 1 after game 6, ad 0 again after
     * game 9. Returns null when ad_items is empty.
     */
    public Events_AD_Bean getAdItem() {
        Events_AD_Bean events_ad_item = null;
        try {
            if (ad_items.size() > mCur_ad_index) {
                events_ad_item = ad_items.get(mCur_ad_index);
                mCur_ad_index = mCur_ad_index + 1;
            } else {
                //不管如何，都重新开始
                mCur_ad_index = 0;
                // After the wrap the cursor is 0, so this gives the first banner unless the list
                // is empty.
                if (ad_items.size() > mCur_ad_index) {
                    events_ad_item = ad_items.get(mCur_ad_index);
                    mCur_ad_index = mCur_ad_index + 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events_ad_item;
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain rl_progress, layout_nodate, recycler_view and refresh_layout,
        // which initView looks up.
        return R.layout.activity_multi_events_new;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser == true) {
            try {
                Bundle b = new Bundle();
                b.putString("category_name", type);
                mFirebaseAnalytics.logEvent("all_screen", b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isLoadingData == false) {
            onShowLoading();
            page = 1;
            getData();
            isLoadingData = true;
            LogUtils.t("onRefresh----8888888--all");
            try {
                // AdCommon.getRandomAd(true) decides whether this refresh also loads an
                // interstitial, and any failure there is only printed, so the refresh itself goes
                // ahead.
                if(AdCommon.getRandomAd(true)){
                    LogUtils.t("onRefresh----8888888--all----ad");
                    AdCommon.loadInterstitialAd(getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posting queues the change on the view's UI thread, so it takes effect after any pending
     * layout of the refresh view.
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
     * Posted like onShowLoading, so a hide queued after a show is applied in that order.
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
     * Shows only the progress view; showNoData and showUI set the same four views to their own
     * states, so exactly one of progress, no-data or list is visible after each call.
     */
    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
        layout_nodate.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * No-data state: only layout_nodate is visible.
     */
    public void showNoData() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * List state: the refresh layout and RecyclerView become visible and both the progress and
     * no-data views are hidden.
     */
    public void showUI() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
