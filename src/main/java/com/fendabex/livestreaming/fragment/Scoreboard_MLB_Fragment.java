/*
 * Loads and shows the scoreboard entries of one day for the type given in the fragment arguments,
 * in a one-column RecyclerView with pull-to-refresh. The date shown in tv_date is changed by the
 * left and right arrows or by a date picker, and each change calls onRefresh. onRefresh resets
 * page to 1, and getData turns the shown date into day and requests REQUEST_CODE_scoreboard, which
 * doInBackground fetches through action.getScoreBoard. onSuccess parses the JSON array reply into
 * beans added to items, while onFailure or an empty reply shows an end row or an empty row.
 * isLoadingData is set right after each request and cleared in both callbacks, so onRefresh and
 * doLoadDataAgain do nothing while a request is open, and both callbacks ask again when the shown
 * date no longer matches day.
 */
package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.MultiTypeAdapter;
import com.fendabex.livestreaming.adapter.multitype.OnLoadMoreListener;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.TimeUtils;
import com.fendabex.livestreaming.util.ad.AdCommon;
import com.fendabex.livestreaming.util.entity.GameEmptyBean;
import com.fendabex.livestreaming.util.entity.GameEmptyViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.entity.ScoreBoard_MLB_ViewBinder_New;
import com.fendabex.livestreaming.util.entity.Scoreboard_MLB_Bean_New;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赛事列表 MLB
 */
@SuppressLint("ValidFragment")
public class Scoreboard_MLB_Fragment extends BaseAsyncLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;

    /**
     * With one span the grid behaves like a plain vertical list, and getSpanSize gives every row
     * that single span.
     */
    private static final int SPAN_COUNT = 1;

    /**
     * RecyclerView的adapter和数据
     */
    protected MultiTypeAdapter adapter;
    protected boolean canLoadMore = false;// 是否可以加载更多
    /**
     * Set right after each request and cleared in onSuccess and onFailure; while it is true,
     * onRefresh and doLoadDataAgain are ignored.
     */
    protected boolean isLoadingData = false;

    /**
     * Rows handed to the adapter, mixing game beans with at most a trailing LoadingBean,
     * LoadingEndBean or GameEmptyBean; the span lookup reads it by adapter position, so it must
     * match what the adapter was last given.
     */
    List<Object> items = new ArrayList<>();

    List<String> itemUrls = new ArrayList<>();

    /**
     * page 1 replaces the list on success, and higher pages append to it; pagesize is sent with
     * every request.
     */
    private int page = 1, pagesize = 20;

    private TextView tv_date;
    private ImageView iv_turn_left;
    private ImageView iv_turn_right;
    private RelativeLayout rl_turn_left;
    private RelativeLayout rl_turn_right;

    /**
     * Read from the arguments in initView, then passed both to the request and to the MLB view
     * binder.
     */
    private String type = "";

    /**
     * Compact form of the date last requested, set in getData before the request and compared with
     * tv_date when the reply arrives.
     */
    private String day = "";

    public static Fragment newInstance(String tname) {
        Fragment fragment = new Scoreboard_MLB_Fragment();
        Bundle bundle = new Bundle();
        // Appending "" turns a null tname into the text "null", so initView never reads a missing
        // value from a newInstance bundle.
        bundle.putString("type", tname + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 选择日期并刷新
     */
    private void showDialogPick() {
        // Final so the listener can append to it; a new buffer is made for each dialog, so one
        // pick writes one date.
        final StringBuffer time = new StringBuffer();
        Calendar calendar = Calendar.getInstance();

        // The picker opens on today's date, not on the date currently shown in tv_date.
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);


        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so 1 is added; month 2 and day 5 become "03" and
                // "05", giving the text year-03-05.
                int month2 = month + 1;
                String m = month2 + "";
                String d = dayOfMonth + "";
                if (month2 < 10) {
                    m = "0" + m;
                }

                if (dayOfMonth < 10) {
                    d = "0" + dayOfMonth;
                }

                time.append(year + "-" + m + "-" + d);
                // If a request is still open, onRefresh is ignored here, but that request's
                // callback then sees shownDayChanged() and asks for the picked day.
                tv_date.setText(time.toString());
                onRefresh();
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }


    @Override
    public Object doInBackground(int tag, String path) {
        switch (tag) {
            case SealHttpAction.REQUEST_CODE_scoreboard:
                try {
                    // Only tag REQUEST_CODE_scoreboard fetches anything; any other tag gives null,
                    // which onSuccess ignores. An HttpException is passed on, so onFailure
                    // handles it.
                    return action.getScoreBoard(type,day, page, pagesize);
                } catch (HttpException e) {
                    e.printStackTrace();
                    throw e;
                }
        }
        return null;
    }


    /**
     * Appends a LoadingBean row at once, then after 100 ms moves to the next page and requests it;
     * the flag is set inside the delayed runnable, not before it.
     */
    public void doLoadDataAgain() {
        if (!isLoadingData) {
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
    }

    public void getData() {
        // The shown date is converted with TimeUtils.YY_MM_DD2YYMMDD and stored in day before the
        // request, so doInBackground sends it and the callbacks can check a reply against it.
        String timer = tv_date.getText().toString().trim();
        timer = TimeUtils.YY_MM_DD2YYMMDD(timer);
        this.day = timer;
        request(SealHttpAction.REQUEST_CODE_scoreboard);
    }

    /** True when tv_date shows another day than the one last requested. */
    private boolean shownDayChanged() {
        // day holds the converted form, so the shown text goes through the same converter before
        // the comparison.
        return !day.equals(TimeUtils.YY_MM_DD2YYMMDD(tv_date.getText().toString().trim()));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoreboard_multi;
    }


    @Override
    protected void initData() {
        // First load of the current page, which is still 1; it reads tv_date, which initView fills
        // with today's date.
        getData();
        isLoadingData = true;
    }

    @Override
    protected void initView() {
        // type must be read before the adapter is built, because the MLB view binder is given it.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // 初始化adapter
        adapter = new MultiTypeAdapter();
        adapter.register(Scoreboard_MLB_Bean_New.class, new ScoreBoard_MLB_ViewBinder_New(type));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(GameEmptyBean.class, new GameEmptyViewBinder());
        RecyclerView.LayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);

        ((RecyclerViewNoBugGridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every branch returns 1; the catch covers a position outside items when the list
                // and adapter disagree, which falls through to the same span.
                try {
                    Object obj = items.get(position);
                    if (obj instanceof LoadingBean) {
                        return 1;
                    } else if (obj instanceof LoadingEndBean) {
                        return 1;
                    }

                    return 1;
                } catch (Exception e) {
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // onLoadMore is empty, so scrolling to the end of the list sends no request for another
        // page.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        tv_date = findView(R.id.tv_date);
        // getData reads this text for every request, so it must hold a date before the first one.
        tv_date.setText(TimeUtils.getCurrDate());
        tv_date.setOnClickListener(this);

        rl_turn_left = findView(R.id.rl_turn_left);
        rl_turn_right = findView(R.id.rl_turn_right);
        iv_turn_left = findView(R.id.iv_turn_left);
        iv_turn_right = findView(R.id.iv_turn_right);
        iv_turn_left.setOnClickListener(this);
        iv_turn_right.setOnClickListener(this);
        rl_turn_left.setOnClickListener(this);
        rl_turn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String time = "";
        switch (v.getId()) {
            case R.id.iv_turn_left:
            case R.id.rl_turn_left:
                // Left moves the shown date one day back and right one day forward, and each
                // refreshes the list from page 1.
                time = TimeUtils.getBeforeDay(tv_date.getText().toString().trim());
                tv_date.setText(time);
                onRefresh();
                break;
            case R.id.iv_turn_right:
            case R.id.rl_turn_right:
                time = TimeUtils.getAfterDay(tv_date.getText().toString().trim(), 1);
                tv_date.setText(time);
                onRefresh();
                break;
            case R.id.tv_date:
                showDialogPick();
                break;
        }
    }

    @Override
    public void onFailure(int tag, int errno, Object t) {
        try {
            // Clears the loading flags and stops the spinner before the date check, so the
            // onRefresh below is not ignored.
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The games of another day are not left under the shown date: that day is asked for, or
        // the list shows its empty row.
        if (shownDayChanged()) {
            onRefresh();
        } else if (page == 1) {
            items.clear();
            onShowNoMore();
        }
    }


    public void onHideLoading() {
        // Posted to the view so the spinner change runs through the view's message queue.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // While a request is open this does nothing; that request's callback then compares day
        // with tv_date and refreshes if they differ.
        if (!isLoadingData) {
            onShowLoading();
            page = 1;
            getData();
            isLoadingData = true;
            LogUtils.t("onRefresh----8888888--scoreboard--MLB");


            try {

                // An interstitial ad is loaded only when AdCommon.getRandomAd(true) is true; any
                // exception is logged, and the request sent above still goes ahead.
                if (AdCommon.getRandomAd(true)) {
                    LogUtils.t("onRefresh----8888888--scoreboard--MLB--ad");

                    AdCommon.loadInterstitialAd(getActivity(),true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }


    /**
     * 开启刷新动画
     */
    public void onShowLoading() {

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);// 显示加载动画
            }
        });

    }

    /**
     * 没有了更多
     */
    public void onShowNoMore() {
        // A trailing LoadingBean becomes a LoadingEndBean only when other rows precede it: [game,
        // game, Loading] becomes [game, game, LoadingEnd], while a lone [Loading] is left as it
        // is.
        if (items.size() > 1) {
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                items.add(new LoadingEndBean());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
        // An empty list gets one GameEmptyBean, so [] becomes [Empty].
        if (items.size() == 0) {
            GameEmptyBean bean = new GameEmptyBean();
            items.add(bean);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        canLoadMore = false;
    }


    @Override
    public void onSuccess(int tag, Object obj) {
        try {
            // The flags and spinner are reset first, so the date check below can start a new
            // refresh.
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A reply for a day other than the one now shown is dropped, and the shown day is asked for.
        if (shownDayChanged()) {
            onRefresh();
            return;
        }
        if (obj == null)
            return;
        switch (tag) {
            case SealHttpAction.REQUEST_CODE_scoreboard:
                String rs = (String) obj;
                try {
                    // A first page replaces what was shown, including the empty row or end row of
                    // an earlier day.
                    if (page == 1) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }

                    JSONArray array = new JSONArray(rs);
                    // An empty array on page 1 leaves the list cleared, so onShowNoMore adds the
                    // empty row; on a later page it turns the loading row into an end row.
                    if (array != null && array.length() == 0) {
                        onShowNoMore();
                        return;
                    }

                    // The placeholder added by doLoadDataAgain is dropped before new rows are
                    // appended, so it does not stay in the middle of the list.
                    if (items.size() > 1) {
                        if (items.get(items.size() - 1) instanceof LoadingBean) {
                            items.remove(items.size() - 1);
                        }
                    }

                    // Each entry is parsed in its own try, so an entry missing a required key is
                    // logged and skipped while the rest are still shown.
                    for (int j = 0; j < array.length(); j++) {
                        try {
                            // Required keys are startDate, status, eventId, home and away, and in
                            // both teams tournament, longName and fullName, plus shortName for
                            // away only; every other field falls back to "".
                            JSONObject object = array.getJSONObject(j);

                            String startDate = object.getString("startDate");
                            String status = object.getString("status");
                            // A missing, null or empty liveStream is stored as "".
                            String liveStream = object.isNull("liveStream") ? "" : object.getString("liveStream");
                            if (TextUtils.isEmpty(liveStream))
                                liveStream = "";

                            String eventId = object.getString("eventId");

                            JSONObject linksJson = null;
                            String boxscore = "", playbyplay = "", teamstats = "";
                            // links is optional, and each of its three entries defaults to "" when
                            // absent.
                            if (object.has("links")) {
                                linksJson = object.getJSONObject("links");
                                if (linksJson != null) {
                                    boxscore = linksJson.has("boxscore") ? linksJson.getString("boxscore") : "";
                                    playbyplay = linksJson.has("playbyplay") ? linksJson.getString("playbyplay") : "";
                                    teamstats = linksJson.has("teamstats") ? linksJson.getString("teamstats") : "";
                                }
                            }


                            Scoreboard_MLB_Bean_New bean = new Scoreboard_MLB_Bean_New();
                            bean.setStatus(status);
                            bean.setStartDate(startDate);
                            bean.setLiveStream(liveStream);
                            bean.setEventId(eventId);
                            bean.setBoxscore(boxscore);
                            bean.setPlaybyplay(playbyplay);
                            bean.setTeamstats(teamstats);

                            JSONObject home = object.getJSONObject("home");
                            String h_id = home.has("id") ? home.getString("id") : "";
                            String h_tournament = home.getString("tournament");
                            String h_division = home.has("division") ? home.getString("division") : "";
                            String h_longName = home.getString("longName");
                            String h_fullName = home.getString("fullName");
                            String h_rankInDivision = home.has("rankInDivision") ? home.getString("rankInDivision") : "";
                            String h_record = home.has("record") ? home.getString("record") : "";
                            String h_urlTeam = home.has("urlTeam") ? home.getString("urlTeam") : "";
                            String h_shortName = home.has("shortName") ? home.getString("shortName") : "";
                            String h_winner = home.has("winner") ? home.getString("winner") : "";
                            String h_score = home.has("score") ? home.getString("score") : "";

                            // getString returns non-string values as their text, so lineScores
                            // arrives as a string even when the reply holds an array or a number.
                            String h_lineScores = home.has("lineScores") ? home.getString("lineScores") : "";


                            Scoreboard_MLB_Bean_New.Home h_bean = new Scoreboard_MLB_Bean_New.Home();
                            h_bean.setId(h_id);
                            h_bean.setTournament(h_tournament);
                            h_bean.setDivision(h_division);
                            h_bean.setLongName(h_longName);
                            h_bean.setFullName(h_fullName);
                            h_bean.setRankInDivision(h_rankInDivision);
                            h_bean.setRecord(h_record);
                            h_bean.setUrlTeam(h_urlTeam);
                            h_bean.setShortName(h_shortName);
                            h_bean.setWinner(h_winner);
                            h_bean.setScore(h_score);
                            h_bean.setLineScores(h_lineScores);

                            bean.setHome(h_bean);

                            // away is parsed like home, except that shortName is required here and
                            // is optional there.
                            JSONObject away = object.getJSONObject("away");
                            String a_id = away.has("id") ? away.getString("id") : "";
                            String a_tournament = away.getString("tournament");
                            String a_division = away.has("division") ? away.getString("division") : "";
                            String a_longName = away.getString("longName");
                            String a_fullName = away.getString("fullName");
                            String a_rankInDivision = away.has("rankInDivision") ? away.getString("rankInDivision") : "";
                            String a_record = away.has("record") ? away.getString("record") : "";
                            String a_urlTeam = away.has("urlTeam") ? away.getString("urlTeam") : "";
                            String a_shortName = away.getString("shortName");
                            String a_winner = away.has("winner") ? away.getString("winner") : "";
                            String a_score = away.has("score") ? away.getString("score") : "";
                            String a_lineScores = away.has("lineScores") ? away.getString("lineScores") : "";

                            Scoreboard_MLB_Bean_New.Away a_bean = new Scoreboard_MLB_Bean_New.Away();
                            a_bean.setId(a_id);
                            a_bean.setTournament(a_tournament);
                            a_bean.setDivision(a_division);
                            a_bean.setLongName(a_longName);
                            a_bean.setFullName(a_fullName);
                            a_bean.setRankInDivision(a_rankInDivision);
                            a_bean.setRecord(a_record);
                            a_bean.setUrlTeam(a_urlTeam);
                            a_bean.setShortName(a_shortName);
                            a_bean.setWinner(a_winner);
                            a_bean.setScore(a_score);
                            a_bean.setLineScores(a_lineScores);

                            bean.setAway(a_bean);
                            items.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter is refreshed once after all entries are added, not once per
                    // entry.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    canLoadMore = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


}
