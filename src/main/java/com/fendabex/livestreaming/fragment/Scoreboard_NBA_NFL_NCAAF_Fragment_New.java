/*
 * Shows a one-column list of games for a single day, picked through a date label, previous/next
 * arrows and a date picker. initView builds the adapter and puts today's date in tv_date, and
 * initData fetches the first page. getData converts the label's text into the compact day field
 * and calls request with the scoreboard code. doInBackground answers that code with getScoreBoard,
 * and onSuccess or onFailure update the shared items list that the adapter renders. isLoadingData
 * lets only one fetch run at a time, and the day field lets stale replies be noticed and
 * re-requested.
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
import com.fendabex.livestreaming.util.entity.ScoreBoardNFL_NBA_NCAAF_ViewBinder_New;
import com.fendabex.livestreaming.util.entity.ScoreboardNFL_NBA_NCAAF_Bean_New;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily loaded list fragment that is both the swipe-to-refresh listener and the click listener
 * for its date controls.
 */
@SuppressLint("ValidFragment")
public class Scoreboard_NBA_NFL_NCAAF_Fragment_New extends BaseAsyncLazyFragment implements SwipeRefreshLayout
        .OnRefreshListener,View.OnClickListener {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected  MultiTypeAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Set true only after a non-empty page has been parsed, and reset to false at the start of
     * every reply, on failure and by onShowNoMore.
     */
    protected  boolean canLoadMore = false;
    /**
     * Guard shared by onRefresh and doLoadDataAgain: it is set when a fetch starts and cleared at
     * the top of onSuccess and onFailure, so a second fetch is dropped instead of overlapping.
     */
    protected  boolean isLoadingData = false;
    /**
     * With a span count of 1, the grid acts as a plain vertical list and every row fills the
     * width.
     */
    private static final int SPAN_COUNT = 1;
    /**
     * Backing list handed to the adapter by setItems, so changes here only appear after a
     * notifyDataSetChanged call. Its last entry may be a LoadingBean, LoadingEndBean or
     * GameEmptyBean row instead of a game.
     */
    List<Object> items = new ArrayList<>();
    List<String> itemUrls = new ArrayList<>();

    private TextView tv_date;
    private ImageView iv_turn_left;
    private ImageView iv_turn_right;
    private RelativeLayout rl_turn_left;
    private RelativeLayout rl_turn_right;
    /**
     * Page sent to the server: onRefresh resets it to 1, and doLoadDataAgain increments it;
     * onSuccess clears the list only when it is 1.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Taken from the "type" argument in initView, then passed both to getScoreBoard and to the
     * game row binder.
     */
    private String type = "";
    /**
     * Day of the request in flight or last sent, in the converted form; shownDayChanged compares
     * it with the label to find stale replies.
     */
    private String day = "";

    /**
     * 获取fragment
     */
    public static Fragment newInstance(String type) {
        // Because of type + "", a null type is stored as the four-letter string "null", not as a
        // null argument.
        Fragment fragment = new Scoreboard_NBA_NFL_NCAAF_Fragment_New();
        Bundle args = new Bundle();
        args.putString("type", type + "");
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Opens a date picker preset to the device's current date, not to the date shown. The date the
     * user picks is written into tv_date, and the list is then refreshed.
     */
    private void showDialogPick() {
        //传入年月日时分秒
        final StringBuffer time = new StringBuffer();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        // DatePicker months are zero-based, so 1 is added; then month and day are
                        // zero-padded to two digits, so month index 2 and day 5 become "03" and
                        // "05".
                        month = month + 1;
                        String monthText = month < 10 ? "0"+month:""+month;
                        String dayText = day < 10 ? "0"+day:""+day;
                        time.append(year + "-" + monthText + "-" + dayText);
                        tv_date.setText(time.toString());
                        // If a fetch is still running, this refresh is ignored, but the label has
                        // already changed, so when the pending reply arrives shownDayChanged sees
                        // the mismatch and refreshes again.
                        onRefresh();
                    }
                }, year, month, day); //后三个参数为当前年月日
        dpd.show();
    }

    @Override
    public Object doInBackground(int requestCode, String id) {
        switch (requestCode) {
            // REQUEST_CODE_scoreboard is also checked in onSuccess. Any other code yields null,
            // which onSuccess ignores; an HttpException is passed on to onFailure.
            case SealHttpAction.REQUEST_CODE_scoreboard:
                try {
                    // Uses the type, day, page and pagesize fields that onRefresh, doLoadDataAgain
                    // and getData set before request is called.
                    return action.getScoreBoard(type,day,page,pagesize);
                } catch (HttpException e) {
                    e.printStackTrace();
                    throw e;
                }
        }
        return null;
    }

    /**
     * The arrows move the shown date back or forward by one day through TimeUtils and then
     * refresh, and tapping the date opens the picker.
     */
    @Override
    public void onClick(View view) {
        // This local variable shadows the day field, so the field changes only when getData runs
        // during the refresh.
        String day = "";
        switch (view.getId()) {
            case R.id.iv_turn_left:
            case R.id.rl_turn_left:
                day = TimeUtils.getBeforeDay(tv_date.getText().toString().trim());
                tv_date.setText(day);
                onRefresh();
                break;
            case R.id.iv_turn_right:
            case R.id.rl_turn_right:
                day = TimeUtils.getAfterDay(tv_date.getText().toString().trim(),1);
                tv_date.setText(day);
                onRefresh();
                break;
            case R.id.tv_date:
                showDialogPick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        try {
            // Clearing isLoadingData here lets the next refresh or load-more through.
            isLoadingData = false;
            canLoadMore = false;
            // setRefreshing is posted to the view's message queue, so the spinner stops on the UI
            // thread even if this callback runs elsewhere.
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

    @Override
    public void onSuccess(int requestCode, Object data) {
        try {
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
        // The stale-day check comes first, so even a null or unrelated reply starts a new fetch
        // when the shown date has moved.
        if (data == null || requestCode != SealHttpAction.REQUEST_CODE_scoreboard) {
            return;
        }
        String result = (String) data;
        try {
            // On page 1 the old games are cleared and the adapter is told right away, so the old
            // rows are gone even if parsing fails below.
            if (page == 1){
                items.clear();
                adapter.notifyDataSetChanged();
            }
            JSONArray jsonArray = new JSONArray(result);
            // An empty page ends loading: on page 1 the list is now empty, so onShowNoMore adds
            // the empty-state row; on later pages a trailing LoadingBean becomes a LoadingEndBean.
            if(jsonArray.length() == 0){
                onShowNoMore();
                return ;
            }

            // 移除最后的loading
            if (items.size() > 1){
                if (items.get(items.size() - 1) instanceof LoadingBean) {
                    items.remove(items.size() - 1);
                }
            }

            // 获取数据
            for (int j = 0;j<jsonArray.length();j++){
                try {
                    JSONObject object = jsonArray.getJSONObject(j);
                    // startDate, status and eventId are required: getString throws if one is
                    // missing, and the catch below skips that game.
                    String startDate = object.getString("startDate");
                    String sta = object.getString("status");
                    // A missing key throws, but a JSON null liveStream becomes "", and the next
                    // line maps an empty value to "" as well.
                    String live = object.isNull("liveStream") ? "" : object.getString("liveStream");
                    live =  TextUtils.isEmpty(live) ? "" : live;
                    String eventId = object.getString("eventId");

                    JSONObject linksObject = null;
                    String boxscore = "";
                    String playbyplay = "";
                    String teamstats = "";
                    // links and each of its three URLs are optional and default to "".
                    if (object.has("links")){
                        linksObject = object.getJSONObject("links");
                        if (linksObject != null){
                            boxscore = linksObject.has("boxscore") ? linksObject.getString("boxscore") : "";
                            playbyplay = linksObject.has("playbyplay") ? linksObject.getString("playbyplay") : "";
                            teamstats = linksObject.has("teamstats") ? linksObject.getString("teamstats") : "";
                        }
                    }

                    ScoreboardNFL_NBA_NCAAF_Bean_New bean = new ScoreboardNFL_NBA_NCAAF_Bean_New();
                    bean.setStatus(sta);
                    bean.setStartDate(startDate);
                    bean.setLiveStream(live);
                    bean.setEventId(eventId);
                    bean.setBoxscore(boxscore);
                    bean.setPlaybyplay(playbyplay);
                    bean.setTeamstats(teamstats);

                    // For the home team, tournament, longName and fullName are required and the
                    // other fields default to "". The away block below also requires shortName.
                    JSONObject home = object.getJSONObject("home");
                    String homeId = home.has("id") ? home.getString("id") : "";
                    String hometournament = home.getString("tournament");
                    String homedivision = home.has("division") ? home.getString("division") : "";
                    String homelongName = home.getString("longName");
                    String homefullName = home.getString("fullName");
                    String homerankInDivision = home.has("rankInDivision") ? home.getString("rankInDivision") : "";
                    String homerecord = home.has("record") ? home.getString("record") : "";
                    String homeurlTeam = home.has("urlTeam") ? home.getString("urlTeam") : "";
                    String homeshortName = home.has("shortName") ? home.getString("shortName") : "";
                    String homewinner = home.has("winner") ? home.getString("winner") : "";
                    String homescore = home.has("score") ? home.getString("score") : "";
                    String homelineScores = home.has("lineScores") ? home.getString("lineScores") : "";

                    ScoreboardNFL_NBA_NCAAF_Bean_New.Home home_bean = new ScoreboardNFL_NBA_NCAAF_Bean_New.Home();
                    home_bean.setId(homeId);
                    home_bean.setTournament(hometournament);
                    home_bean.setDivision(homedivision);
                    home_bean.setLongName(homelongName);
                    home_bean.setFullName(homefullName);
                    home_bean.setRankInDivision(homerankInDivision);
                    home_bean.setRecord(homerecord);
                    home_bean.setUrlTeam(homeurlTeam);
                    home_bean.setShortName(homeshortName);
                    home_bean.setWinner(homewinner);
                    home_bean.setScore(homescore);
                    home_bean.setLineScores(homelineScores);
                    bean.setHome(home_bean);

                    JSONObject away = object.getJSONObject("away");
                    String awayId = away.has("id") ? away.getString("id") : "";
                    String awaytournament = away.getString("tournament");
                    String awaydivision = away.has("division") ? away.getString("division") : "";
                    String awaylongName = away.getString("longName");
                    String awayfullName = away.getString("fullName");
                    String awayrankInDivision = away.has("rankInDivision") ? away.getString("rankInDivision") : "";
                    String awayrecord = away.has("record") ? away.getString("record") : "";
                    String awayurlTeam = away.has("urlTeam") ? away.getString("urlTeam") : "";
                    String awayshortName = away.getString("shortName");
                    String awaywinner = away.has("winner") ? away.getString("winner") : "";
                    String awayscore = away.has("score") ? away.getString("score") : "";
                    String awaylineScores = away.has("lineScores") ? away.getString("lineScores") : "";

                    ScoreboardNFL_NBA_NCAAF_Bean_New.Away away_bean = new ScoreboardNFL_NBA_NCAAF_Bean_New.Away();
                    away_bean.setId(awayId);
                    away_bean.setTournament(awaytournament);
                    away_bean.setDivision(awaydivision);
                    away_bean.setLongName(awaylongName);
                    away_bean.setFullName(awayfullName);
                    away_bean.setRankInDivision(awayrankInDivision);
                    away_bean.setRecord(awayrecord);
                    away_bean.setUrlTeam(awayurlTeam);
                    away_bean.setShortName(awayshortName);
                    away_bean.setWinner(awaywinner);
                    away_bean.setScore(awayscore);
                    away_bean.setLineScores(awaylineScores);
                    bean.setAway(away_bean);

                    items.add(bean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // setItems receives the same list object each time, so the adapter and this fragment
            // keep sharing one list.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            //是否加载更多
            canLoadMore = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoreboard_multi;
    }

    /**
     * getData reads tv_date, so this relies on initView having run first. The flag is set at once,
     * so a swipe during the first load is ignored; no spinner is posted for that first load.
     */
    @Override
    protected void initData() {
        getData();
        isLoadingData = true;
    }

    @Override
    protected void initView() {
        // type must be read before the game binder is created below, because the binder is built
        // with its value.
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getString("type");
        }
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter();
        adapter.register(ScoreboardNFL_NBA_NCAAF_Bean_New.class, new ScoreBoardNFL_NBA_NCAAF_ViewBinder_New(type));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        adapter.register(GameEmptyBean.class, new GameEmptyViewBinder());

        GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        // Every branch returns SPAN_COUNT, so each row, whether game, loading, end or empty, takes
        // the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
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
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

        });

        tv_date = findView(R.id.tv_date);
        // This initial text is what getData converts into the first requested day.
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

    public void onShowLoading() {
        // Posting delays the spinner change until the view's queue runs it, so it takes effect on
        // the UI thread after layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    public void onHideLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Appends a loading row, then fetches the next page after 100 ms. isLoadingData is set only
     * when the delayed task runs, so the guard blocks further calls only from that moment on.
     */
    public void doLoadDataAgain() {
        if (isLoadingData) {
            return;
        }
        items.add(new LoadingBean());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // 延时0.1秒再执行，以保证用户看到LoadingBean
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
     * Turns a trailing LoadingBean into a LoadingEndBean when the list has more than one item, and
     * adds a GameEmptyBean when the list is empty, so an empty first page still shows a row.
     */
    public void onShowNoMore() {
        if (items.size() > 1){
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                items.add(new LoadingEndBean());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }

        if (items.size() == 0) {
            GameEmptyBean gameEmptyBean = new GameEmptyBean();
            items.add(gameEmptyBean);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        canLoadMore = false;
    }

    public void getData(){
        // Both this and shownDayChanged use the same trim and YY_MM_DD2YYMMDD conversion, so the
        // two values they compare are always in the same format.
        day = tv_date.getText().toString().trim();
        day = TimeUtils.YY_MM_DD2YYMMDD(day);

        request(SealHttpAction.REQUEST_CODE_scoreboard);
    }

    /** True when tv_date shows another day than the one last requested. */
    private boolean shownDayChanged() {
        return !day.equals(TimeUtils.YY_MM_DD2YYMMDD(tv_date.getText().toString().trim()));
    }


    /**
     * Ignored while a fetch is running. Otherwise it shows the spinner, goes back to page 1 and
     * requests the shown date. The interstitial ad attempt comes last, inside its own try, so an
     * ad error cannot stop the refresh that has already started.
     */
    @Override
    public void onRefresh() {
        if (isLoadingData) {
            return;
        }
        onShowLoading();
        page = 1;
        //网络请求
        getData();
        isLoadingData = true;
        LogUtils.t("onRefresh----8888888--scoreboard--NBA-NFL-NCAAF");

        try {
            // getRandomAd(true) decides whether this refresh also loads an interstitial.
            if (AdCommon.getRandomAd(true)){
                LogUtils.t("onRefresh----8888888--scoreboard--NBA-NFL-NCAAF--ad");
                AdCommon.loadInterstitialAd(getActivity(),true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
