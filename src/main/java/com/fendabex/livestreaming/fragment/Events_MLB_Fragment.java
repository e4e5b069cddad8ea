/*
 * Shows a pull-to-refresh list of games for one category, parsed from a JSON array into
 * Events_MLB_Bean rows, with ad rows mixed in after every third game. initView reads the "type"
 * argument, loads the cached ad list from preferences, wires a MultiTypeAdapter to the
 * RecyclerView and shows the progress panel. initData then calls getData, which passes
 * REQUEST_CODE_GAME to request. doInBackground serves that id, and onSuccess and onFailure handle
 * the outcome. The shared items list backs both the adapter and the span lookup. The page,
 * isLoadingData and canLoadMore fields coordinate refresh and paging: a page-1 result replaces the
 * list and later pages append to it.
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
import com.fendabex.livestreaming.util.entity.Events_MLB_Bean;
import com.fendabex.livestreaming.util.entity.Events_MLB_ViewBinder;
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
 * One-column list fragment; the category string passed to newInstance selects what the game
 * request and both view binders show.
 */
@SuppressLint("ValidFragment")
public class Events_MLB_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * One column, so every row is full width; the span lookup returns this value for every
     * position.
     */
    private static final int SPAN_COUNT = 1;

    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true only after a non-empty page is parsed in onSuccess, and reset to false by
     * onSuccess, onFailure and onShowNoMore.
     */
    protected boolean canLoadMore = false;
    /**
     * Guards onRefresh and doLoadDataAgain against starting a request while one is running;
     * onSuccess and onFailure clear it.
     */
    protected boolean isLoadingData = false;
    /**
     * Backing list handed to the adapter; it mixes game beans, ad beans and LoadingBean,
     * LoadingEndBean or GameEmptyBean marker rows.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Filled by initAdList from preferences and handed out in rotation by getAdItem.
     */
    List<Events_AD_Bean> ad_items = new ArrayList<>();
    /**
     * Next ad_items position for getAdItem; onSuccess resets it to 0 for each page, so every page
     * starts with the first ad.
     */
    int mCur_ad_index = 0;
    /**
     * An ad row follows every game whose count within the page is a multiple of this value (3rd,
     * 6th, 9th...).
     */
    int mItem_num_for_id = 3;
    /**
     * Page number sent with the request; onRefresh resets it to 1 and doLoadDataAgain increments
     * it.
     */
    private int page = 1;
    private int pagesize = 20;

    private String type;

    private RelativeLayout rl_progress;
    private View layout_nodate;

    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferencesSettings sps;

    /**
     * Stores the category under "type" via String.valueOf, so a null argument is saved as the text
     * "null", not as a missing value.
     */
    public static Fragment newInstance(String type) {
        Events_MLB_Fragment fragment = new Events_MLB_Fragment();
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object doInBackground(int id, String str) {
        // Reads type, page and pagesize when the request runs, so a page change made before
        // getData is the one sent.
        switch (id) {
            case SealHttpAction.REQUEST_CODE_GAME:
                try {
                    // Request id REQUEST_CODE_GAME is the only one handled; an HttpException
                    // yields null, and onSuccess ignores a null result.
                    return action.getGame(type, page, pagesize);
                } catch (HttpException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }


    /**
     * Appends a LoadingBean footer at once so the user sees progress, then fetches the next page
     * after 100 ms; the flag is set only when the delayed runnable runs, after getData has been
     * called.
     */
    public void doLoadDataAgain() {
        if (!isLoadingData) {
            items.add(new LoadingBean());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Incremented before getData so the request asks for the following page;
                    // onSuccess then appends rather than clears, because page is no longer 1.
                    page++;
                    getData();
                    isLoadingData = true;
                }
            }, 100);
        }
    }

    /**
     * Hands out ads in rotation. With two ads it returns ad 0 and then ad 1; on the third call the
     * index 2 is out of range, so it wraps to 0 and returns ad 0 again. An empty list returns
     * null, so no ad row is added.
     */
    public Events_AD_Bean getAdItem() {
        Events_AD_Bean event_ad_temp = null;
        try {
            if (ad_items.size() > mCur_ad_index) {
                event_ad_temp = ad_items.get(mCur_ad_index);
                mCur_ad_index++;
            } else {
                mCur_ad_index = 0;
                if (ad_items.size() > mCur_ad_index) {
                    event_ad_temp = ad_items.get(mCur_ad_index);
                    mCur_ad_index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event_ad_temp;
    }

    /**
     * Builds a new placeholder ad each call with "-1" fields and percent 1.0; it draws nothing
     * from ad_items and does not move mCur_ad_index.
     */
    public Events_AD_Bean getAdItem_ForAdMod() {
        Events_AD_Bean event_ad_temp = null;
        try {
            event_ad_temp = new Events_AD_Bean();
            event_ad_temp.setPosi("-1");
            event_ad_temp.setImgUrl("-1");
            event_ad_temp.setLinkUrl("-1");
            event_ad_temp.setPercent(1.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event_ad_temp;
    }

    public void getData() {
        request(SealHttpAction.REQUEST_CODE_GAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_events_new;
    }

    /**
     * Rebuilds ad_items from the "bannerAds" array in the JSON stored under the "adReturn"
     * preference. An empty or malformed stored string makes the JSONObject constructor throw; the
     * outer catch then leaves the list empty. An entry missing posi, image, link or a numeric
     * percent is skipped by the inner catch.
     */
    public void initAdList() {
        try {
            ad_items.clear();
            String adStr = sps.getPreferenceValue("adReturn", "");
            JSONObject temp_jobject = new JSONObject(adStr);
            JSONArray array = temp_jobject.getJSONArray("bannerAds");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        String posi = object.getString("posi");
                        String imgUrl = object.getString("image");
                        String linkUrl = object.getString("link");
                        double percent = Double.parseDouble(object.getString("percent"));
                        Events_AD_Bean ad_temp = new Events_AD_Bean();
                        ad_temp.setPosi(posi);
                        ad_temp.setImgUrl(imgUrl);
                        ad_temp.setLinkUrl(linkUrl);
                        ad_temp.setPercent(percent);

                        // A random coin flip (nextInt(400000) % 2) shuffles entries while adding
                        // them. On heads, lists of up to 2 take the entry at the front; larger
                        // lists insert it at a random index from 0 to size-2. On tails, lists of
                        // up to 3 append it. A size of 6, 9 and so on inserts at a random index,
                        // and other sizes append. For example, size 5 on tails appends at index 5,
                        // while size 6 inserts somewhere in 0..4.
                        if ((new Random()).nextInt(400000) % 2 == 1) {
                            int size = ad_items.size();
                            if (size <= 2) {
                                ad_items.add(0, ad_temp);
                            } else {
                                ad_items.add((new Random()).nextInt(size - 1), ad_temp);
                            }
                        } else {
                            int size = ad_items.size();
                            if (size <= 3) {
                                ad_items.add(ad_temp);
                            } else {
                                if (size % 3 == 0) {
                                    ad_items.add((new Random()).nextInt(size - 1), ad_temp);
                                } else {
                                    ad_items.add(ad_temp);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }// end for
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
        // The type must be read before the view binders are built below, because both binders
        // receive it.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Created before initAdList, which reads the stored ad JSON through it.
        sps = new SharedPreferencesSettings(getContext());

        initAdList();

        rl_progress = findView(R.id.rl_progress);
        layout_nodate = findView(R.id.layout_nodate);


        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter();
        // Both binders get the host activity cast to EventsActivity, so hosting this fragment in
        // another activity throws ClassCastException here.
        Events_MLB_ViewBinder event_mlb_view_binder = new Events_MLB_ViewBinder(type, (EventsActivity) getActivity());
        adapter.register(Events_MLB_Bean.class, event_mlb_view_binder);
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(GameEmptyBean.class, new GameEmptyViewBinder());
        adapter.register(Events_AD_Bean.class, new Events_AD_ViewBinder(type, (EventsActivity) getActivity()));

        // The binder calls onupdate when a row changes, and the whole list is re-bound.
        event_mlb_view_binder.setItemClickListener(new Events_MLB_ViewBinder.onItemClickListener() {
            @Override
            public void onupdate() {
                adapter.notifyDataSetChanged();
            }
        });

        final GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        // Every branch, including a position outside items that the catch absorbs, returns
        // SPAN_COUNT, so loading and end markers span the full width just like game rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Object item = items.get(position);
                    if (item instanceof LoadingBean) {
                        return SPAN_COUNT;
                    } else if (item instanceof LoadingEndBean) {
                        return SPAN_COUNT;
                    }
                } catch (Exception e) {
                }
                return SPAN_COUNT;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        // Keeps the list hidden until the first response; onSuccess and onFailure both switch to
        // showUI.
        showLoading();
    }

    @Override
    public void onFailure(int id, int httpCode, Object errorMessage) {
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
        // Posting to the view's queue runs setRefreshing on the UI thread after any pending
        // layout, whichever thread invoked this.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isLoadingData) {
            onShowLoading();

            page = 1;
            getData();

            isLoadingData = true;

            LogUtils.t("onRefresh----8888888--MLB");

            try {
                // An interstitial is loaded only when AdCommon.getRandomAd(true) returns true; a
                // failure there is logged and does not affect the refresh.
                if (AdCommon.getRandomAd(true)) {
                    LogUtils.t("onRefresh----8888888--MLB--ad");
                    AdCommon.loadInterstitialAd(getActivity(), true);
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

    /**
     * Called when a page comes back empty. If a later page was loading, the trailing LoadingBean
     * becomes a LoadingEndBean; the size > 1 check leaves a lone row alone. If page 1 was empty,
     * items was just cleared, so a single GameEmptyBean row is shown instead.
     */
    public void onShowNoMore() {
        if (items.size() > 1 && items.get(items.size() - 1) instanceof LoadingBean) {
            items.remove(items.size() - 1);
            items.add(new LoadingEndBean());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        if (items.size() == 0) {
            GameEmptyBean gameEmptyBean = new GameEmptyBean();
            items.add(gameEmptyBean);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        canLoadMore = false;
    }

    @Override
    public void onSuccess(int id, Object result) {
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            try {
                switch (id) {
                    case SealHttpAction.REQUEST_CODE_GAME:
                        // A first-page result replaces the list; later pages keep the existing
                        // rows and append.
                        if (page == 1) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }

                        try {
                            // Reloads the ads from preferences on every page, so a changed
                            // "adReturn" value applies without recreating the fragment.
                            initAdList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The result must be a JSON array string; anything else throws and is
                        // caught by the outer catch, leaving items unchanged.
                        JSONArray array = new JSONArray((String) result);

                        if (array.length() == 0) {
                            onShowNoMore();
                            return;
                        }

                        // Drops the LoadingBean footer added by doLoadDataAgain before the new
                        // rows are appended.
                        if (items.size() > 1 && items.get(items.size() - 1) instanceof LoadingBean) {
                            items.remove(items.size() - 1);
                        }

                        // tongji_game_num counts only the games parsed without error on this page;
                        // ad_is_insert records whether any ad row was placed.
                        mCur_ad_index = 0;
                        boolean ad_is_insert = false;
                        int tongji_game_num = 0;

                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject game_obj = array.getJSONObject(i);
                                // startDate, status, liveStream, vipStream and eventId are
                                // required; if any is missing, getString throws and the inner
                                // catch skips the whole game without counting it.
                                String startDate = game_obj.getString("startDate");

                                String status = game_obj.getString("status");
                                String liveStream = game_obj.getString("liveStream");
                                String vipLiveStream = game_obj.getString("vipStream");

                                if (TextUtils.isEmpty(liveStream))
                                    liveStream = "";
                                if (TextUtils.isEmpty(vipLiveStream))
                                    vipLiveStream = "";


                                String eventId = game_obj.getString("eventId");

                                Events_MLB_Bean events_mlb_bean_temp = new Events_MLB_Bean();
                                events_mlb_bean_temp.setStatus(status);
                                events_mlb_bean_temp.setStartDate(startDate);
                                events_mlb_bean_temp.setLiveStream(liveStream);
                                events_mlb_bean_temp.setVipLiveStream(vipLiveStream);
                                events_mlb_bean_temp.setEventId(eventId);

                                // The home object is required, as are its tournament, longName and
                                // fullName; every other home field falls back to "" when absent.
                                JSONObject home = game_obj.getJSONObject("home");
                                Events_MLB_Bean.Home home_temp = new Events_MLB_Bean.Home();

                                String id_home = "";
                                if (home.has("id"))
                                    id_home = home.getString("id");
                                home_temp.setId(id_home);

                                String tournament = home.getString("tournament");
                                home_temp.setTournament(tournament);

                                String division = "";
                                if (home.has("division"))
                                    division = home.getString("division");
                                home_temp.setDivision(division);

                                String longName = home.getString("longName");
                                home_temp.setLongName(longName);

                                String fullName = home.getString("fullName");
                                home_temp.setFullName(fullName);

                                String rankInDivision = "";
                                if (home.has("rankInDivision"))
                                    rankInDivision = home.getString("rankInDivision");
                                home_temp.setRankInDivision(rankInDivision);

                                String record = "";
                                if (home.has("record"))
                                    record = home.getString("record");
                                home_temp.setRecord(record);

                                String urlTeam = "";
                                if (home.has("urlTeam"))
                                    urlTeam = home.getString("urlTeam");
                                home_temp.setUrlTeam(urlTeam);

                                String shortName = "";
                                if (home.has("shortName"))
                                    shortName = home.getString("shortName");
                                home_temp.setShortName(shortName);

                                String winner = "";
                                if (home.has("winner"))
                                    winner = home.getString("winner");
                                home_temp.setWinner(winner);

                                String score = "";
                                if (home.has("score"))
                                    score = home.getString("score");
                                home_temp.setScore(score);

                                String lineScores = "";
                                if (home.has("lineScores"))
                                    lineScores = home.getString("lineScores");
                                home_temp.setLineScores(lineScores);

                                events_mlb_bean_temp.setHome(home_temp);

                                // Away mirrors home, except that away shortName is required here,
                                // while home shortName is optional.
                                JSONObject away = game_obj.getJSONObject("away");
                                Events_MLB_Bean.Away away_temp = new Events_MLB_Bean.Away();

                                String id_away = "";
                                if (away.has("id"))
                                    id_away = away.getString("id");
                                away_temp.setId(id_away);

                                String tournament_away = away.getString("tournament");
                                away_temp.setTournament(tournament_away);

                                String division_away = "";
                                if (away.has("division"))
                                    division_away = away.getString("division");
                                away_temp.setDivision(division_away);

                                String longName_away = away.getString("longName");
                                away_temp.setLongName(longName_away);

                                String fullName_away = away.getString("fullName");
                                away_temp.setFullName(fullName_away);

                                String rankInDivision_away = "";
                                if (away.has("rankInDivision"))
                                    rankInDivision_away = away.getString("rankInDivision");
                                away_temp.setRankInDivision(rankInDivision_away);

                                String record_away = "";
                                if (away.has("record"))
                                    record_away = away.getString("record");
                                away_temp.setRecord(record_away);

                                String urlTeam_away = "";
                                if (away.has("urlTeam"))
                                    urlTeam_away = away.getString("urlTeam");
                                away_temp.setUrlTeam(urlTeam_away);

                                String shortName_away = away.getString("shortName");
                                away_temp.setShortName(shortName_away);

                                String winner_away = "";
                                if (away.has("winner"))
                                    winner_away = away.getString("winner");
                                away_temp.setWinner(winner_away);

                                String score_away = "";
                                if (away.has("score"))
                                    score_away = away.getString("score");
                                away_temp.setScore(score_away);

                                String lineScores_away = "";
                                if (away.has("lineScores"))
                                    lineScores_away = away.getString("lineScores");
                                away_temp.setLineScores(lineScores_away);

                                events_mlb_bean_temp.setAway(away_temp);

                                //add game_item
                                items.add(events_mlb_bean_temp);
                                tongji_game_num++;

                                //-----------------插入广告------------
                                if (tongji_game_num > 0) {
                                    if (tongji_game_num % mItem_num_for_id == 0) {
                                        Events_AD_Bean event_ad_temp = null;
                                        if (ZZApplication.showOurBanner) {
                                            event_ad_temp = getAdItem();
                                        } else if (ZZApplication.showThirdBanner) {
                                            event_ad_temp = getAdItem_ForAdMod();
                                        }

                                        if (event_ad_temp != null) {
                                            items.add(event_ad_temp);
                                            ad_is_insert = true;
                                        }
                                    }
                                }
                                //-----------------插入广告------------

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }//end for

                        //-----------------增加默认广告
                        if (ad_is_insert == false && mCur_ad_index == 0) {
                            if (tongji_game_num > 0) {
                                try {
                                    Events_AD_Bean event_ad_temp = null;
                                    if (ZZApplication.showOurBanner) {
                                        event_ad_temp = getAdItem();
                                    } else if (ZZApplication.showThirdBanner) {
                                        event_ad_temp = getAdItem_ForAdMod();
                                    }

                                    if (event_ad_temp != null) {
                                        items.add(event_ad_temp);
                                        ad_is_insert = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //-----------------增加默认广告

                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        canLoadMore = true;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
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
     * Each of these three methods shows one panel: the progress view, the empty layout, or the
     * list with its refresh wrapper.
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
