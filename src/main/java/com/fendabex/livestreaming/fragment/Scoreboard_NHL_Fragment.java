/*
 * Shows one day's games for a league type as a pull-to-refresh list, and lets the user change the
 * date with arrow buttons or a date picker. The text in tv_date decides the date: getData converts
 * it into day, and request() leads to doInBackground, which fetches that day's page of pagesize
 * games. The reply reaches onSuccess or onFailure. isLoadingData keeps a second request from
 * starting while one is running, and a reply for a day that no longer matches tv_date triggers a
 * load of the shown day instead. onSuccess turns each JSON game into a Scoreboard_NHL_Bean_New in
 * the items list it shares with the adapter, with loading, end and empty beans as marker rows.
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
import com.fendabex.livestreaming.util.entity.ScoreBoard_NHL_ViewBinder_New;
import com.fendabex.livestreaming.util.entity.Scoreboard_NHL_Bean_New;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotation silences the lint check on fragment constructors; instances are built through
 * newInstance, which puts type into the arguments.
 */
@SuppressLint("ValidFragment")
public class Scoreboard_NHL_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * One span makes each row fill the full width, giving a single-column list.
     */
    private static final int SPAN_COUNT = 1;
    protected MultiTypeAdapter adapter;
    protected boolean canLoadMore = false;
    protected boolean isLoadingData = false;
    /**
     * This is the same list handed to the adapter through setItems each time; it holds game beans
     * plus LoadingBean, LoadingEndBean or GameEmptyBean marker rows.
     */
    List<Object> items = new ArrayList<>();
    List<String> itemUrls = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * onRefresh resets page to 1 and doLoadDataAgain raises it; onSuccess replaces the list for
     * page 1 and appends for later pages.
     */
    private int page = 1;
    /**
     * Sent unchanged with every scoreboard request.
     */
    private int pagesize = 20;
    /**
     * Read from the arguments in initView and passed both to the request and to the game view
     * binder; it stays empty when there are no arguments.
     */
    private String type = "";

    private TextView tv_date;
    private RelativeLayout rl_turn_left;
    private ImageView iv_turn_left;
    private RelativeLayout rl_turn_right;
    private ImageView iv_turn_right;
    /**
     * Holds the last requested date in the form TimeUtils.YY_MM_DD2YYMMDD returns; it is empty
     * until the first getData, and shownDayChanged compares it with tv_date.
     */
    private String day = "";

    /**
     * String.valueOf turns a null type into the text "null", so the stored argument is never null.
     */
    public static Fragment newInstance(String type) {
        Scoreboard_NHL_Fragment fm = new Scoreboard_NHL_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        fm.setArguments(bundle);
        return fm;
    }

    /**
     * The dialog opens on today's date from Calendar, not on the date shown in tv_date.
     */
    private void showDialogPick() {
        // A new buffer is made for each dialog, so the append below writes one date into an empty
        // buffer.
        final StringBuffer time = new StringBuffer();
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker counts months from zero, so index 8 becomes 9 and is padded to "09";
                // a day of 5 likewise becomes "05".
                month = month + 1;
                String str_m = "" + month;
                if (month < 10) {
                    str_m = "0" + str_m;
                }
                String str_d;
                if (day < 10) {
                    str_d = "0" + day;
                } else {
                    str_d = "" + day;
                }
                // The text uses dashes between year, month and day, and getData later converts
                // this same text.
                time.append(year + "-" + str_m + "-" + str_d);
                tv_date.setText(time.toString());
                // The new date is already on tv_date, which getData reads. If a load is still
                // running, onRefresh does nothing here and the reply to that load asks for it.
                onRefresh();
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public Object doInBackground(int requestCode, String id) {
        // An unknown request code returns null, which onSuccess ignores.
        switch (requestCode) {
            case SealHttpAction.REQUEST_CODE_scoreboard:
                try {
                    // type, day, page and pagesize are read as they are at call time, so getData
                    // must set day before the request is made.
                    return action.getScoreBoard(type, day, page, pagesize);
                } catch (HttpException e) {
                    e.printStackTrace();
                    // The HTTP error is passed on, so onFailure handles it.
                    throw e;
                }
            default:
        }
        return null;
    }

    /**
     * Adds a LoadingBean row at the end, then asks for the next page after 100 ms; when a load is
     * already flagged, nothing happens.
     */
    public void doLoadDataAgain() {
        if (!isLoadingData) {
            items.add(new LoadingBean());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // The no-argument Handler uses the calling thread's Looper, so this must be called
            // from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page rises before getData, so onSuccess appends the reply instead of
                    // replacing the list.
                    page++;
                    getData();
                    isLoadingData = true;
                }
            }, 100);  // in milliseconds

        }
    }

    public void getData() {
        // tv_date must already hold a date (initView sets one) before the first call, because the
        // requested day is taken from its text.
        String day_str = tv_date.getText().toString().trim();
        day = TimeUtils.YY_MM_DD2YYMMDD(day_str);
        request(SealHttpAction.REQUEST_CODE_scoreboard);
    }

    /** True when tv_date shows another day than the one last requested. */
    private boolean shownDayChanged() {
        // Both sides go through the same TimeUtils conversion, so the texts are compared in one
        // form.
        return !day.equals(TimeUtils.YY_MM_DD2YYMMDD(tv_date.getText().toString().trim()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoreboard_multi;
    }

    @Override
    protected void initData() {
        // The first load sets isLoadingData but not the spinner, so a pull-to-refresh during it
        // starts no second request.
        getData();
        isLoadingData = true;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getString("type");
        }

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter();
        // The game binder also receives type; each bean class is paired here with the binder that
        // draws it.
        adapter.register(Scoreboard_NHL_Bean_New.class, new ScoreBoard_NHL_ViewBinder_New(type));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(GameEmptyBean.class, new GameEmptyViewBinder());

        final GridLayoutManager manager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every item, loading rows included, takes a single span
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The onLoadMore body is empty, so reaching the end of the list requests nothing from
        // here.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        tv_date = findView(R.id.tv_date);
        // The list starts on the current date, which the first getData in initData then reads.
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
        // This local day hides the field, so the field keeps the last requested date and
        // shownDayChanged can detect the new text.
        String day = "";
        switch (v.getId()) {
            case R.id.tv_date:
                // Picking a date in the dialog sets tv_date and calls onRefresh from onDateSet.
                showDialogPick();
                break;
            case R.id.rl_turn_left:
            case R.id.iv_turn_left:
                day = tv_date.getText().toString().trim();
                // The arrows move the shown text one day back or forward through TimeUtils.
                // onRefresh then reloads page 1, or, if a load is running, its reply notices the
                // changed date.
                day = TimeUtils.getBeforeDay(day);
                tv_date.setText(day);
                onRefresh();
                break;
            case R.id.rl_turn_right:
            case R.id.iv_turn_right:
                day = tv_date.getText().toString().trim();
                day = TimeUtils.getAfterDay(day, 1);
                tv_date.setText(day);
                onRefresh();
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object errorString) {
        // The flags and the spinner are reset first, so isLoadingData does not block the onRefresh
        // below.
        try {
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
        // Posting to the view runs the change on the UI thread, whichever thread calls this.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The call is dropped while isLoadingData is true; page goes back to 1, so onSuccess will
        // replace the list.
        if (!isLoadingData) {
            onShowLoading();
            page = 1;
            getData();
            isLoadingData = true;

            LogUtils.t("onRefresh----8888888--scoreboard--NHL");
            try {
                // The interstitial is loaded only when AdCommon.getRandomAd(true) returns true;
                // any exception there is caught, so the load already started goes on.
                if (AdCommon.getRandomAd(true)) {
                    LogUtils.t("onRefresh----8888888--scoreboard--NHL--ad");
                    AdCommon.loadInterstitialAd(getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * onRefresh calls this before getData, so the spinner shows for the whole load until onSuccess
     * or onFailure hides it.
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
        //判断最后一个是否是“正在加载更多”状态
        if (items.size() > 1 && items.get(items.size() - 1) instanceof LoadingBean) {
            // Swapping the LoadingBean for a LoadingEndBean marks the end, so [game, LoadingBean]
            // becomes [game, LoadingEndBean]. Because of the size check, a list holding only a
            // LoadingBean is left alone.
            items.remove(items.size() - 1);
            items.add(new LoadingEndBean());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        //判断是不是空
        if (items.size() == 0) {
            // An empty list gets a single GameEmptyBean, so a day without games shows the empty
            // row rather than a blank list.
            GameEmptyBean item = new GameEmptyBean();
            items.add(item);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        try {
            // The flags and spinner are reset before the day check, so the onRefresh there is able
            // to start.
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
        if (null == data) {
            return;
        }

        switch (requestCode) {
            case SealHttpAction.REQUEST_CODE_scoreboard:
                // For request REQUEST_CODE_scoreboard the data must be a JSON array string. The
                // cast sits outside the try below.
                String content = (String) data;
                try {
                    // A page 1 reply replaces the list, and the adapter is told right away so that
                    // it matches the cleared list before parsing.
                    if (page == 1) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }

                    JSONArray jsonArr = new JSONArray(content);

                    // For an empty array, page 1 ends with the empty row, and a later page has its
                    // LoadingBean turned into a LoadingEndBean.
                    if (jsonArr.length() == 0) {
                        onShowNoMore();
                        return;
                    }

                    // The trailing LoadingBean added by doLoadDataAgain is removed before the new
                    // games are appended after it.
                    if (items.size() > 1 && items.get(items.size() - 1) instanceof LoadingBean) {
                        items.remove(items.size() - 1);
                    }

                    for (int i = 0; i < jsonArr.length(); i++) {
                        // Each game is parsed in its own try, so a game missing a required field
                        // is skipped and the rest still load.
                        try {
                            JSONObject jsonobject = jsonArr.getJSONObject(i);
                            JSONObject home, away;
                            String e_startDate, e_status, e_liveStream, e_eventId;

                            // startDate, status and eventId are required; liveStream may be
                            // missing, JSON null or empty, and then becomes "".
                            e_startDate = jsonobject.getString("startDate");
                            e_status = jsonobject.getString("status");
                            e_liveStream = jsonobject.isNull("liveStream") ? "" : jsonobject.getString("liveStream");
                            if (TextUtils.isEmpty(e_liveStream)) {
                                e_liveStream = "";
                            }
                            e_eventId = jsonobject.getString("eventId");

                            // 各字段链接
                            JSONObject linksbean;
                            String boxscore = "";
                            String playbyplay = "";
                            String teamstats = "";
                            // Each link stays "" when links or its own key is absent.
                            if (jsonobject.has("links")) {
                                linksbean = jsonobject.getJSONObject("links");
                                if (null != linksbean) {
                                    if (linksbean.has("boxscore")) {
                                        boxscore = linksbean.getString("boxscore");
                                    }
                                    if (linksbean.has("playbyplay")) {
                                        playbyplay = linksbean.getString("playbyplay");
                                    }
                                    if (linksbean.has("teamstats")) {
                                        teamstats = linksbean.getString("teamstats");
                                    }
                                }
                            }

                            Scoreboard_NHL_Bean_New bean = new Scoreboard_NHL_Bean_New();
                            bean.setStatus(e_status);
                            bean.setStartDate(e_startDate);
                            bean.setLiveStream(e_liveStream);
                            bean.setEventId(e_eventId);
                            bean.setBoxscore(boxscore);
                            bean.setPlaybyplay(playbyplay);
                            bean.setTeamstats(teamstats);

                            home = jsonobject.getJSONObject("home");
                            String h_id, h_tournament, h_division, h_longName, h_fullName
                                    , h_rankInDivision, h_record, h_urlTeam, h_shortName, h_winner, h_score, h_lineScores;
                            // For home, tournament, longName and fullName are required; every
                            // other field falls back to "".
                            h_id = home.has("id") ? home.getString("id") : "";
                            h_tournament = home.getString("tournament");
                            h_division = home.has("division") ? home.getString("division") : "";
                            h_longName = home.getString("longName");
                            h_fullName = home.getString("fullName");
                            h_rankInDivision = home.has("rankInDivision") ? home.getString("rankInDivision") : "";
                            h_record = home.has("record") ? home.getString("record") : "";
                            h_urlTeam = home.has("urlTeam") ? home.getString("urlTeam") : "";
                            h_shortName = home.has("shortName") ? home.getString("shortName") : "";
                            h_winner = home.has("winner") ? home.getString("winner") : "";
                            h_score = home.has("score") ? home.getString("score") : "";
                            h_lineScores = home.has("lineScores") ? home.getString("lineScores") : "";

                            Scoreboard_NHL_Bean_New.Home home_bean = new Scoreboard_NHL_Bean_New.Home();
                            home_bean.setId(h_id);
                            home_bean.setTournament(h_tournament);
                            home_bean.setDivision(h_division);
                            home_bean.setLongName(h_longName);
                            home_bean.setFullName(h_fullName);
                            home_bean.setRankInDivision(h_rankInDivision);
                            home_bean.setRecord(h_record);
                            home_bean.setUrlTeam(h_urlTeam);
                            home_bean.setShortName(h_shortName);
                            home_bean.setWinner(h_winner);
                            home_bean.setScore(h_score);
                            home_bean.setLineScores(h_lineScores);

                            bean.setHome(home_bean);

                            // Away has the same required fields as home, and shortName is required
                            // here as well.
                            away = jsonobject.getJSONObject("away");
                            String a_id, a_tournament, a_division, a_longName, a_fullName
                                    , a_rankInDivision, a_record, a_urlTeam, a_shortName, a_winner, a_score, a_lineScores;
                            a_id = away.has("id") ? away.getString("id") : "";
                            a_tournament = away.getString("tournament");
                            a_division = away.has("division") ? away.getString("division") : "";
                            a_longName = away.getString("longName");
                            a_fullName = away.getString("fullName");
                            a_rankInDivision = away.has("rankInDivision") ? away.getString("rankInDivision") : "";
                            a_record = away.has("record") ? away.getString("record") : "";
                            a_urlTeam = away.has("urlTeam") ? away.getString("urlTeam") : "";
                            a_shortName = away.getString("shortName");
                            a_winner = away.has("winner") ? away.getString("winner") : "";
                            a_score = away.has("score") ? away.getString("score") : "";
                            a_lineScores = away.has("lineScores") ? away.getString("lineScores") : "";

                            Scoreboard_NHL_Bean_New.Away away_bean = new Scoreboard_NHL_Bean_New.Away();

                            away_bean.setId(a_id);
                            away_bean.setTournament(a_tournament);
                            away_bean.setDivision(a_division);
                            away_bean.setLongName(a_longName);
                            away_bean.setFullName(a_fullName);
                            away_bean.setRankInDivision(a_rankInDivision);
                            away_bean.setRecord(a_record);
                            away_bean.setUrlTeam(a_urlTeam);
                            away_bean.setShortName(a_shortName);
                            away_bean.setWinner(a_winner);
                            away_bean.setScore(a_score);
                            away_bean.setLineScores(a_lineScores);

                            bean.setAway(away_bean);

                            items.add(bean);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The shared list goes back to the adapter and is redrawn; canLoadMore becomes
                    // true even if every game was skipped.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    canLoadMore = true;

                } catch (Exception e) {
                    // A reply that is not a JSON array ends here with nothing added; on page 1 the
                    // list has already been cleared, so it shows no rows.
                    e.printStackTrace();
                }

                break;


            default:
        }
    }
}
