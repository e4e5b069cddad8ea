/*
 * Binds one game of an event list into a RecyclerView row. It parses each team's per-period scores
 * from JSON array strings and fills the score grid. The game status ("pre", "in" or other) and the
 * minutes until the start pick which of the stream, reminder and coming-soon buttons appear. A
 * stream click may load an interstitial ad, then joins preference link lists with the game's
 * stream JSON and opens a selection dialog. Reminder buttons add or remove a calendar event and a
 * local record keyed by an MD5 of the matchup title and local start time. onBindViewHolder fills
 * the fields (context, preferences, database helper) that the click handlers later read.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.EventsActivity;
import com.fendabex.livestreaming.activity.MainTabNewActivity;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;
import com.fendabex.livestreaming.util.CalendarReminderUtils;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.MD5;
import com.fendabex.livestreaming.util.PUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.TimeUtils;
import com.fendabex.livestreaming.util.ad.AdCommon;
import com.fendabex.livestreaming.util.local.DBHelperCollect;
import com.fendabex.livestreaming.widget.LiveStreamSelectedDialog;
import com.fendabex.livestreaming.widget.SelfTipsDialogHasAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsNFL_NBA_NCAAF_ViewBinder extends ItemViewBinder<EventsNFL_NBA_NCAAF_Bean, EventsNFL_NBA_NCAAF_ViewBinder.ViewHolder> {

    /**
     * Notified after a reminder is added or removed so the host can refresh the list;
     * setItemClickListener must be called before the user confirms either dialog, because both
     * confirm handlers call onupdate on it.
     */
    private onItemClickListener itemClickListener;
    /**
     * Category label sent as "category_name" in the analytics event when the stream button is
     * clicked.
     */
    private String type;
    /**
     * Taken from the row being bound rather than from the constructor, so it is only usable once
     * onBindViewHolder has run at least once.
     */
    private Context context;
    /**
     * Created lazily on the first bind and then reused for every row; it supplies the top and
     * bottom link lists merged into the stream dialog.
     */
    private SharedPreferencesSettings sps;
    /**
     * Replaced with a new helper on every bind; the click handlers use whichever instance was
     * created most recently.
     */
    private DBHelperCollect dbHelper;
    /**
     * Hosting activity, used as the ad and dialog owner and for the package manager in the
     * calendar permission check.
     */
    private EventsActivity eventsActivity;
    /**
     * Set when the add-reminder button is pressed and read later by the confirm callback, so it
     * holds the game of the most recent add click across all rows.
     */
    private EventsNFL_NBA_NCAAF_Bean currentItem;

    /**
     * Callback with a single refresh hook, invoked after the reminder store changes.
     */
    public static interface onItemClickListener {
        void onupdate();
    }
    

    /**
     * The fragment argument is not stored; only the category and the activity are kept.
     */
    public EventsNFL_NBA_NCAAF_ViewBinder(String type, Fragment fragment,EventsActivity eventsActivity) {
        this.type = type;
        this.eventsActivity = eventsActivity;
    }

    /**
     * Turns a local "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds; a
     * 16-character minute-precision string gets ":00" appended so the single seconds pattern fits
     * both forms. Parsing uses the device's default time zone, and any other layout throws
     * ParseException to the caller.
     */
    public long dateToStamp(String s) throws ParseException {
        if (s.length() == 16) {
            s = s + ":00";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Returns the listener given to setItemClickListener, or null if none was set.
     */
    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Caches every view of one inflated row once, so repeated binds of a recycled row only set
     * text and visibility instead of searching the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status_timetitle;
        private TextView tv_home_team_name;
        private TextView tv_home_team_score;
        private TextView tv_home_1;
        private TextView tv_home_2;
        private TextView tv_home_3;
        private TextView tv_home_4;
        private TextView tv_home_t;
        private TextView tv_away_team_name;
        private TextView tv_away_team_score;
        private TextView tv_away_1;
        private TextView tv_away_2;
        private TextView tv_away_3;
        private TextView tv_away_4;
        private TextView tv_away_t;

        private Button btn_start;
        private Button btn_sn_home;
        private Button btn_sn_away;
        private Button btn_s_home;
        private Button btn_s_away;
        private LinearLayout ll_nhl;
        private LinearLayout btn_rl;
        private Button btn_rl_cancel_add;
        private Button btn_rl_ok_add;
        private Button btn_coming_soon;
        private ImageView iv_green_point;

        ViewHolder(View view) {
            super(view);
            tv_status_timetitle = view.findViewById(R.id.tv_status_timetitle);

            tv_home_team_name = view.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = view.findViewById(R.id.tv_home_team_score);
            tv_home_1 = view.findViewById(R.id.tv_home_1);
            tv_home_2 = view.findViewById(R.id.tv_home_2);
            tv_home_3 = view.findViewById(R.id.tv_home_3);
            tv_home_4 = view.findViewById(R.id.tv_home_4);
            tv_home_t = view.findViewById(R.id.tv_home_t);

            tv_away_team_name = view.findViewById(R.id.tv_away_team_name);
            tv_away_team_score = view.findViewById(R.id.tv_away_team_score);
            tv_away_1 = view.findViewById(R.id.tv_away_1);
            tv_away_2 = view.findViewById(R.id.tv_away_2);
            tv_away_3 = view.findViewById(R.id.tv_away_3);
            tv_away_4 = view.findViewById(R.id.tv_away_4);
            tv_away_t = view.findViewById(R.id.tv_away_t);

            btn_start = view.findViewById(R.id.btn_start);
            btn_sn_home = view.findViewById(R.id.btn_sn_home);
            btn_sn_away = view.findViewById(R.id.btn_sn_away);
            btn_s_home = view.findViewById(R.id.btn_s_home);
            btn_s_away = view.findViewById(R.id.btn_s_away);
            ll_nhl = view.findViewById(R.id.ll_nhl);
            btn_rl = view.findViewById(R.id.btn_rl);
            btn_rl_cancel_add = view.findViewById(R.id.btn_rl_cancel_add);
            btn_rl_ok_add = view.findViewById(R.id.btn_rl_ok_add);
            btn_coming_soon = view.findViewById(R.id.btn_coming_soon);
            iv_green_point = view.findViewById(R.id.iv_green_point);
        }
    }

    /**
     * Payloads are not inspected here; partial-update handling is left to the ItemViewBinder base
     * class.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull EventsNFL_NBA_NCAAF_Bean eventsNFL_NBA_NCAAF_bean, @NonNull List<Object> payloads) {
        super.onBindViewHolder(viewHolder, eventsNFL_NBA_NCAAF_bean, payloads);
    }

    /**
     * Returns the whole minutes from now until a local start time in the same formats dateToStamp
     * accepts: positive for a future start, negative for a past one. Integer division truncates
     * toward zero, so a start 90 seconds away gives 90000 / 60000 = 1, while one 30 seconds away
     * gives 0 and already counts as not upcoming. A string that fails to parse also yields 0.
     */
    public long getTimeDistance(String fromDate) {
//        YYYY-MM-DD HH:mm:ss
        long diff = 0;
        if (fromDate.length() == 16) {
            fromDate = fromDate + ":00";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date newFromDate = sdf.parse(fromDate);
            Date now = new Date();
            long a = now.getTime();
            long b = newFromDate.getTime();
            BigDecimal nowTime = new BigDecimal(a);
            BigDecimal startTime = new BigDecimal(b);
            // The BigDecimal subtraction gives the same result as subtracting the two longs
            // directly; the millisecond difference is then divided by 60000.
            diff = startTime.subtract(nowTime).longValue() / (1000 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull EventsNFL_NBA_NCAAF_Bean item) {
        // These fields are refreshed on every bind because the click listeners below capture them
        // only when they run, not when they are attached.
        context = viewHolder.itemView.getContext();
        if (sps == null) {
            sps = new SharedPreferencesSettings(context);
        }
        View convertView = viewHolder.itemView;
        dbHelper = new DBHelperCollect(context);

        // The four period cells default to empty text, so a row always clears the values from a
        // previously bound game.
        String home1 = "";
        String home2 = "";
        String home3 = "";
        String home4 = "";
        // The line scores are a JSON array string with one entry per period; only the first four
        // are shown. For example ["7","3","10"] gives "7", "3", "10" and an empty fourth cell. If
        // the string is not a valid array, the exception is logged and all four cells stay empty.
        String homeLineScores = item.getHome().getLineScores();
        try {
            JSONArray array = new JSONArray(homeLineScores);
            // Each check fills one slot only when the array is long enough; the else branches
            // reset slots that are already empty, so they leave the result unchanged.
            if (array.length() >= 1) {
                home1 = array.getString(0);
            } else {
                home1 = "";
                home2 = "";
                home3 = "";
                home4 = "";
            }
            if (array.length() >= 2) {
                home2 = array.getString(1);
            } else {
                home2 = "";
                home3 = "";
                home4 = "";
            }
            if (array.length() >= 3) {
                home3 = array.getString(2);
            } else {
                home3 = "";
                home4 = "";
            }
            if (array.length() >= 4) {
                home4 = array.getString(3);
            } else {
                home4 = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String away1 = "";
        String away2 = "";
        String away3 = "";
        String away4 = "";
        // Same four-period parsing as for the home team, applied to the away team's line scores.
        String awayLineScores = item.getAway().getLineScores();
        try {
            JSONArray array = new JSONArray(awayLineScores);
            if (array.length() >= 1) {
                away1 = array.getString(0);
            } else {
                away1 = "";
                away2 = "";
                away3 = "";
                away4 = "";
            }
            if (array.length() >= 2) {
                away2 = array.getString(1);
            } else {
                away2 = "";
                away3 = "";
                away4 = "";
            }
            if (array.length() >= 3) {
                away3 = array.getString(2);
            } else {
                away3 = "";
                away4 = "";
            }
            if (array.length() >= 4) {
                away4 = array.getString(3);
            } else {
                away4 = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The time title shows the local date and the local time on two lines, or nothing when
        // there is no start date.
        if (!TextUtils.isEmpty(item.getStartDate()))
            viewHolder.tv_status_timetitle.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getStartDate())) + "\n" + TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getStartDate())));
        else
            viewHolder.tv_status_timetitle.setText("");


        viewHolder.tv_home_team_name.setText(item.getHome().getLongName());
        // The second line under each team name shows its record followed by "Home" or "Away".
        viewHolder.tv_home_team_score.setText(item.getHome().getRecord() + " Home");

        viewHolder.tv_home_1.setText(home1);
        viewHolder.tv_home_2.setText(home2);
        viewHolder.tv_home_3.setText(home3);
        viewHolder.tv_home_4.setText(home4);

        // Total score column; an empty or null score is shown as blank text.
        viewHolder.tv_home_t.setText(TextUtils.isEmpty(item.getHome().getScore()) ? "" : item.getHome().getScore());

        viewHolder.tv_away_team_name.setText(item.getAway().getLongName());
        viewHolder.tv_away_team_score.setText(item.getAway().getRecord() + " Away");

        viewHolder.tv_away_1.setText(away1);
        viewHolder.tv_away_2.setText(away2);
        viewHolder.tv_away_3.setText(away3);
        viewHolder.tv_away_4.setText(away4);

        viewHolder.tv_away_t.setText(TextUtils.isEmpty(item.getAway().getScore()) ? "" : item.getAway().getScore());


        // The title pairs the app name with both full team names; it is also used as the calendar
        // event title, and deleting a reminder looks that event up by the same title.
        String displayTitle = context.getString(R.string.app_name) + "：" + item.getHome().getFullName() + " VS " + item.getAway().getFullName();
        // Key for the local reminder record: the MD5 of the title plus the local start time. The
        // add handler builds the same string from currentItem, so a game inserted there is found
        // by isExists here and removed by the cancel handler.
        String entityid = MD5.get(displayTitle + TimeUtils.utcToLocal2(item.getStartDate()));

        String status = item.getStatus();
        // A game that has not started hides the stream button and shows the reminder row instead;
        // the disabled "Updating" state set first only matters if the button is shown again later.
        if ("pre".equals(status)) {
            viewHolder.btn_start.setEnabled(false);
            viewHolder.btn_start.setText("Updating");
            viewHolder.iv_green_point.setVisibility(View.GONE);
            String liveStream = item.getLiveStream();
            viewHolder.btn_start.setVisibility(View.GONE);
            viewHolder.btn_rl.setVisibility(View.VISIBLE);

            // Add and cancel are offered only while the start is at least one whole minute in the
            // future; otherwise all three reminder-row buttons are hidden.
            if (getTimeDistance(TimeUtils.utcToLocal2(item.getStartDate())) > 0) {

                // Exactly one of add or cancel is visible, depending on whether this game's key is
                // already stored.
                if (dbHelper.isExists(entityid)) {
                    viewHolder.btn_rl_ok_add.setVisibility(View.GONE);
                    viewHolder.btn_rl_cancel_add.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btn_rl_ok_add.setVisibility(View.VISIBLE);
                    viewHolder.btn_rl_cancel_add.setVisibility(View.GONE);
                }

                // A stream string counts as present only when it is non-empty and not the literal
                // empty array "[]"; the same test is used for live games below.
                if (!TextUtils.isEmpty(liveStream) && !"[]".equals(liveStream)) {
                    viewHolder.btn_coming_soon.setText("Live Stream Later");
                    viewHolder.btn_coming_soon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btn_coming_soon.setVisibility(View.GONE);
                }

            } else {
                viewHolder.btn_rl_ok_add.setVisibility(View.GONE);
                viewHolder.btn_rl_cancel_add.setVisibility(View.GONE);
                viewHolder.btn_coming_soon.setVisibility(View.GONE);
            }
        } else if ("in".equals(status)) {
            viewHolder.btn_start.setEnabled(true);
            viewHolder.btn_start.setText("Live Streaming Now");
            viewHolder.iv_green_point.setVisibility(View.VISIBLE);
            viewHolder.btn_start.setVisibility(View.VISIBLE);
            viewHolder.btn_rl.setVisibility(View.GONE);
            String liveStream = item.getLiveStream();
            if (!TextUtils.isEmpty(liveStream) && !"[]".equals(liveStream)) {
                viewHolder.btn_start.setEnabled(true);
            } else {
                viewHolder.btn_start.setEnabled(false);
                viewHolder.btn_start.setText("Updating");
            }
        } else {
            // Any other status, such as a finished game, hides the dot, the stream button and the
            // reminder row.
            viewHolder.iv_green_point.setVisibility(View.GONE);
            viewHolder.btn_start.setVisibility(View.GONE);
            viewHolder.btn_rl.setVisibility(View.GONE);
        }


        // Listeners are attached on every bind, so a recycled row's buttons always act on the game
        // bound most recently to it.
        viewHolder.btn_coming_soon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Whether an interstitial ad loads is decided at random; an ad failure is
                    // caught separately so it never blocks the dialog.
                    boolean showAd = AdCommon.getRandomAd(false);
                    if (showAd) {
                        AdCommon.loadInterstitialAd(eventsActivity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The dialog's main list is built in order: top links from preferences, then
                    // the game's own streams, then bottom links, so the game's links sit between
                    // the two preference lists.
                    List<LiveStreamEntity> listBottom = new ArrayList<>();
                    //<!--备用链接-->
                    String sys_topLinks = sps.getPreferenceValue("sys_topLinks", "");
                    PUtils.getLiveStreamEntity(listBottom, sys_topLinks);
                    {
                        //直播连接
                        String liveStream = item.getLiveStream();
                        // The button is shown only when the stream string is non-empty and not
                        // "[]", so it is parsed directly; if parsing fails the outer catch skips
                        // the dialog entirely.
                        JSONArray jsonArray = new JSONArray(liveStream);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJSONObject = jsonArray.getJSONObject(i);
                            // "name", "type" and "url" are required: a missing one throws and
                            // aborts the whole dialog, while a missing "color" falls back to an
                            // empty string.
                            LiveStreamEntity eitem = new LiveStreamEntity();
                            eitem.setName(itemJSONObject.getString("name"));
                            eitem.setType(itemJSONObject.getString("type"));
                            eitem.setUrl(itemJSONObject.getString("url"));
                            try {
                                eitem.setColor(itemJSONObject.getString("color"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                eitem.setColor("");
                            }
                            listBottom.add(eitem);
                        }
                    }
                    PUtils.getLiveStreamEntity(listBottom, sps.getPreferenceValue("sys_bottomLinks", ""));

                    // The VIP streams go into a separate second list; an empty string gives an empty
                    // list. If the string is not a JSON array, the whole dialog is skipped.
                    List<LiveStreamEntity> listVip = new ArrayList<>();
                    {
                        //直播连接
                        String liveStream = item.getVipLiveStream();
                        JSONArray jsonArray = new JSONArray(TextUtils.isEmpty(liveStream) ? "[]" : liveStream);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJSONObject = jsonArray.getJSONObject(i);
                            LiveStreamEntity eitem = new LiveStreamEntity();
                            eitem.setName(itemJSONObject.getString("name"));
                            eitem.setType(itemJSONObject.getString("type"));
                            eitem.setUrl(itemJSONObject.getString("url"));
                            try {
                                eitem.setColor(itemJSONObject.getString("color"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                eitem.setColor("");
                            }
                            listVip.add(eitem);
                        }
                    }

                    // Both lists are passed to the selection dialog, which is shown with the
                    // activity as its host.
                    new LiveStreamSelectedDialog(context, eventsActivity,
                            listBottom,
                            listVip,
                            new LiveStreamSelectedDialog.Call() {
                                @Override
                                public void callback(String arg1) {
                                    if ("close".equals(arg1)) {

                                    } else {
                                    }
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The stream button follows the same ad and link-list flow as the coming-soon button, and
        // also logs an analytics event.
        viewHolder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean showAd = AdCommon.getRandomAd(false);
                    if (showAd) {
                        AdCommon.loadInterstitialAd(eventsActivity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The analytics event records this binder's category under "category_name"; a
                    // failure here is logged and the stream dialog still opens.
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("category_name", type);
                    mFirebaseAnalytics.logEvent("click_stream", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    List<LiveStreamEntity> listBottom = new ArrayList<>();
                    //<!--备用链接-->
                    String sys_topLinks = sps.getPreferenceValue("sys_topLinks", "");
                    PUtils.getLiveStreamEntity(listBottom, sys_topLinks);
                    {
                        //直播连接
                        String liveStream = item.getLiveStream();
                        // Parsed without an empty check; the button is enabled only when streams
                        // exist, and a parse failure skips the dialog.
                        JSONArray jsonArray = new JSONArray(liveStream);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJSONObject = jsonArray.getJSONObject(i);
                            LiveStreamEntity eitem = new LiveStreamEntity();
                            eitem.setName(itemJSONObject.getString("name"));
                            eitem.setType(itemJSONObject.getString("type"));
                            eitem.setUrl(itemJSONObject.getString("url"));
                            try {
                                eitem.setColor(itemJSONObject.getString("color"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                eitem.setColor("");
                            }
                            listBottom.add(eitem);
                        }
                    }
                    PUtils.getLiveStreamEntity(listBottom, sps.getPreferenceValue("sys_bottomLinks", ""));

                    // As in the coming-soon handler, an empty VIP string becomes an empty list,
                    // and a string that is not a JSON array skips the dialog.
                    List<LiveStreamEntity> listVip = new ArrayList<>();
                    {
                        //直播连接
                        String liveStream = item.getVipLiveStream();
                        JSONArray jsonArray = new JSONArray(TextUtils.isEmpty(liveStream) ? "[]" : liveStream);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJSONObject = jsonArray.getJSONObject(i);
                            LiveStreamEntity eitem = new LiveStreamEntity();
                            eitem.setName(itemJSONObject.getString("name"));
                            eitem.setType(itemJSONObject.getString("type"));
                            eitem.setUrl(itemJSONObject.getString("url"));
                            try {
                                eitem.setColor(itemJSONObject.getString("color"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                eitem.setColor("");
                            }
                            listVip.add(eitem);
                        }
                    }

                    new LiveStreamSelectedDialog(context, eventsActivity,
                            listBottom,
                            listVip,
                            new LiveStreamSelectedDialog.Call() {
                                @Override
                                public void callback(String arg1) {
                                    if ("close".equals(arg1)) {

                                    } else {

                                    }
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.btn_rl_ok_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the game in the shared field so the confirm callback, which runs later,
                // can read it.
                currentItem = item;
                // Checks the write-calendar permission through the package manager for this app's
                // own package; the result only decides which confirm dialog opens.
                int permission = eventsActivity.getPackageManager().checkPermission("android.permission.WRITE_CALENDAR", context.getPackageName());
                boolean mHasCalendarPermission = permission == PackageManager.PERMISSION_GRANTED;
                try {
                    if (mHasCalendarPermission) {
                        String left = context.getResources().getString(R.string.dialog_no_perm);
                        String right = context.getResources().getString(R.string.dialog_yes_perm);
                        String arg = context.getResources().getString(R.string.dialog_add_reminder);
                        new SelfTipsDialogHasAd(context, left, right, arg, new SelfTipsDialogHasAd.Call() {
                            @Override
                            public void leftClick(String arg1) {
                                LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                            }

                            @Override
                            public void rightClick(String arg1) {
                                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                                try {
                                    // The title and key are rebuilt from currentItem with the same
                                    // formula used during binding, so the stored key matches what
                                    // isExists checks on the next bind.
                                    String displayTitle = context.getString(R.string.app_name) + "：" + currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName();
                                    String entityid = MD5.get(displayTitle + TimeUtils.utcToLocal2(currentItem.getStartDate()));
                                    try {
                                        // The event uses the long title, a short "home VS away"
                                        // description, and the start time in epoch milliseconds
                                        // from dateToStamp.
                                        CalendarReminderUtils.addCalendarEvent(context, context.getString(R.string.app_name) + "：" + currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName(),
                                                currentItem.getHome().getShortName() + " VS " + currentItem.getAway().getShortName(),
                                                dateToStamp(TimeUtils.utcToLocal2(currentItem.getStartDate())),
                                                0);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Recording the key makes the next bind show cancel instead of
                                    // add; onupdate then asks the host to rebind the list.
                                    dbHelper.insert(entityid);
                                    Toast.makeText(context, context.getString(R.string.add_remain_seccess), Toast.LENGTH_SHORT).show();
                                    itemClickListener.onupdate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();

                    } else {
                        // Without the permission, confirming sends the
                        // MainTabNewActivity.broadcastName2 broadcast instead of adding anything;
                        // declining only logs.
                        String left = context.getResources().getString(R.string.dialog_cancel_perm);
                        String right = context.getResources().getString(R.string.dialog_ok_perm);
                        String arg = context.getResources().getString(R.string.dialog_need_Permission);
                        new SelfTipsDialogHasAd(context, left, right, arg, new SelfTipsDialogHasAd.Call() {
                            @Override
                            public void leftClick(String arg1) {
                                LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                            }

                            @Override
                            public void rightClick(String arg1) {
                                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                                try {
                                    Intent intent = new Intent(MainTabNewActivity.broadcastName2);
                                    context.sendBroadcast(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Removing a reminder first asks for confirmation; only the right-hand choice deletes
        // anything.
        viewHolder.btn_rl_cancel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String left = context.getResources().getString(R.string.dialog_no_perm);
                    String right = context.getResources().getString(R.string.dialog_yes_perm);
                    String arg = context.getResources().getString(R.string.dialog_del_reminder);
                    new SelfTipsDialogHasAd(context, left, right, arg, new SelfTipsDialogHasAd.Call() {
                        @Override
                        public void leftClick(String arg1) {
                            LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                        }

                        @Override
                        public void rightClick(String arg1) {
                            LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                            try {
                                // The calendar event is found by title alone, while the local
                                // record is removed by the key captured during this row's bind.
                                // Any failure in these steps, including a missing listener, is
                                // caught without logging.
                                CalendarReminderUtils.deleteCalendarEvent(context, context.getString(R.string.app_name) + "：" + item.getHome().getFullName() + " VS " + item.getAway().getFullName());
                                dbHelper.delete(entityid);
                                Toast.makeText(context, context.getString(R.string.delete_remain_seccess), Toast.LENGTH_SHORT).show();
                                itemClickListener.onupdate();
                            } catch (Exception e) {
                            }
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the refresh callback used after a reminder is added or removed.
     */
    public void setItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_events_nfl_nba_acaaf, viewGroup, false);
        return new ViewHolder(view);
    }
}
