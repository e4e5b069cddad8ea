/*
 * Binds one baseball game row in a RecyclerView list. It shows team names, records, the first two
 * line-score entries and the total score per side, plus the start time, then picks a layout state
 * from the game's status. Either stream button may show an interstitial ad and then opens a stream
 * picker. The picker holds links stored in preferences around the game's own JSON stream list,
 * plus a separate VIP list. The reminder buttons add or remove a device calendar event and store
 * an MD5-derived id in a local table, and that id decides on the next bind whether "add" or
 * "cancel" is shown. After each reminder change the binder calls the host's onupdate listener, so
 * setItemClickListener must be called before those buttons are used.
 */
package com.fendabex.livestreaming.util.entity;

import android.Manifest;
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

/**
 * One instance serves every row of its list, so the fields below are shared across all rows; only
 * the ViewHolder's views belong to a single row.
 */
public class Events_MLB_ViewBinder extends ItemViewBinder<Events_MLB_Bean, Events_MLB_ViewBinder.ViewHolder> {
    /**
     * Host callback run after a reminder is added or deleted; it stays null until
     * setItemClickListener is called, and both reminder confirm handlers call it without a null
     * check.
     */
    private onItemClickListener itemClickListener;
    /**
     * Written by the add-reminder click and read later, when that dialog's right button runs, so
     * the confirmation acts on the item whose add button was clicked most recently rather than on
     * a value captured per row.
     */
    private Events_MLB_Bean currentItem;
    /**
     * Created lazily on the first bind from that row's context and reused for every later row; the
     * stream click handlers read the stored top and bottom link lists from it.
     */
    private SharedPreferencesSettings sps;
    /**
     * Sent to analytics as the category_name of the click_stream event; it is not otherwise read
     * here.
     */
    private String type;
    /**
     * Serves as the host activity for interstitial ads, the stream picker dialog and the package
     * manager used in the permission check.
     */
    private EventsActivity eventsActivity;

    /**
     * Both arguments are stored as given; nothing else happens until rows are bound.
     */
    public Events_MLB_ViewBinder(String type,EventsActivity eventsActivity) {
        this.type = type;
        this.eventsActivity=eventsActivity;

    }


    /**
     * 字符串时间转时间戳
     *
     * @return 毫秒
     */
    public long dateToStamp(String s) throws ParseException {
        // A 16-character value in the form yyyy-MM-dd HH:mm has no seconds; appending ":00" lets
        // the single seconds-bearing pattern below parse it.
        if (s.length() == 16) {
            s = s + ":00";
        }
        // SimpleDateFormat uses the device default time zone, so the stamp is the instant of that
        // wall-clock time on this device; text that doesn't match throws ParseException to the
        // caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * 距开始时间的分钟数
     */
    public long getTimeDistance(String time) {
        // Same padding as dateToStamp, so both minute-only and full-seconds strings parse with one
        // pattern.
        if (time.length() == 16) {
            time = time + ":00";
        }
        // Stays 0 if parsing throws, which is the same value returned for a start less than one
        // minute away.
        long minutes = 0;
        try {

            Long milliseconds = 0L;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = df.parse(time);
            Date currentDate = new Date();
            long currentTime = currentDate.getTime();
            long startTime = date.getTime();
            // Subtracting now from the start gives a positive difference for games still ahead and
            // a negative one for games already started.
            BigDecimal dCurrentTime = new BigDecimal(currentTime);
            BigDecimal dStartTime = new BigDecimal(startTime);
            BigDecimal dReduce = dStartTime.subtract(dCurrentTime);

            milliseconds = dReduce.longValue();
            long min = 1000 * 60;
            // Integer division truncates toward zero: a start 90,000 ms ahead gives 1 minute,
            // 30,000 ms ahead gives 0, and 90,000 ms past gives -1.
            minutes = milliseconds / min;
        } catch (Exception e) {
            //时间字符串转换异常
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * Runs each time a row is bound or rebound to an item, so texts and visibilities are set again
     * here and all four click listeners are reassigned, replacing the ones left from the row's
     * previous item.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Events_MLB_Bean item) {
        final Context context = holder.itemView.getContext();
        // Lazy creation means the first bound row's context backs the settings for the binder's
        // whole life.
        if (sps == null) {
            sps = new SharedPreferencesSettings(context);
        }
        View view = holder.itemView;

        // A new helper is made per bind; the reminder handlers capture this same instance to
        // insert or delete this row's id.
        final DBHelperCollect dbHelper = new DBHelperCollect(context);

        String home1 = "", home2 = "";
        try {
            // The line scores arrive as a JSON array string and only entries 0 and 1 are shown: an
            // array of three keeps the first two, an array of one leaves the second cell blank,
            // and a parse failure leaves both cells empty.
            JSONArray jsonArray = new JSONArray(item.getHome().getLineScores());
            if (jsonArray.length() < 1) {
                home1 = "";
                home2 = "";
            } else if (jsonArray.length() < 2) {
                home1 = jsonArray.getString(0);
                home2 = "";
            } else {
                home1 = jsonArray.getString(0);
                home2 = jsonArray.getString(1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The time title shows the start date, or nothing when there is none.
        if (!TextUtils.isEmpty(item.getStartDate()))
            holder.tv_status_timetitle.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getStartDate())) + "\n" + TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getStartDate())));
        else
            holder.tv_status_timetitle.setText("");
        holder.tv_home_team_name.setText(item.getHome().getLongName());
        // The record text gets a " Home" suffix; the away side below uses " Away".
        holder.tv_home_team_score.setText(item.getHome().getRecord() + " Home");
        holder.tv_home_1.setText(home1);
        holder.tv_home_2.setText(home2);
        // TextUtils.isEmpty is also true for null, so a missing score shows as blank instead of
        // the text null.
        holder.tv_home_t.setText(TextUtils.isEmpty(item.getHome().getScore()) ? "" : item.getHome().getScore());


        String away1 = "", away2 = "";
        try {
            // Parsed the same way as the home line scores, with the same blank fallbacks.
            JSONArray jsonArray = new JSONArray(item.getAway().getLineScores());
            if (jsonArray.length() < 1) {
                away1 = "";
                away2 = "";
            } else if (jsonArray.length() < 2) {
                away1 = jsonArray.getString(0);
                away2 = "";
            } else {
                away1 = jsonArray.getString(0);
                away2 = jsonArray.getString(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_away_team_name.setText(item.getAway().getLongName());
        holder.tv_away_team_score.setText(item.getAway().getRecord() + " Away");
        holder.tv_away_1.setText(away1);
        holder.tv_away_2.setText(away2);
        holder.tv_away_t.setText(TextUtils.isEmpty(item.getAway().getScore()) ? "" : item.getAway().getScore());
        // The title and id identify this game for reminders: the id is the MD5 of the title plus
        // the local start time, and the add handler rebuilds the same string from currentItem, so
        // the two match when currentItem is this item.
        final String title = context.getString(R.string.app_name) + "：" + item.getHome().getFullName() + " VS " + item.getAway().getFullName();
        final String id = MD5.get(title + TimeUtils.utcToLocal2(item.getStartDate()));
        // Scheduled game: the start button is hidden and the reminder row is shown; the Updating
        // label set on the hidden button has no visible effect in this state.
        if ("pre".equals(item.getStatus())) {
            holder.btn_start.setEnabled(false);
            holder.btn_start.setText("Updating");
            holder.iv_green_point.setVisibility(View.GONE);
            String liveStream = item.getLiveStream();
            holder.btn_start.setVisibility(View.GONE);
            holder.btn_rl.setVisibility(View.VISIBLE);
            // The reminder and later-stream buttons appear only when the start is at least one
            // whole minute away, because getTimeDistance truncates; inside that last minute or
            // after the start, all three are hidden.
            if (getTimeDistance(TimeUtils.utcToLocal2(item.getStartDate())) > 0) {
                // The local table drives the toggle: a stored id shows cancel, otherwise add is
                // shown.
                if (dbHelper.isExists(id)) {
                    holder.btn_rl_ok_add.setVisibility(View.GONE);
                    holder.btn_rl_cancel_add.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_rl_ok_add.setVisibility(View.VISIBLE);
                    holder.btn_rl_cancel_add.setVisibility(View.GONE);
                }
                // Both an empty string and the literal empty JSON array count as having no stream.
                if (!TextUtils.isEmpty(liveStream)&& !"[]".equals(liveStream)) {
                    holder.btn_coming_soon.setText("Live Stream Later");
                    holder.btn_coming_soon.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_coming_soon.setVisibility(View.GONE);
                }

            } else {
                holder.btn_rl_ok_add.setVisibility(View.GONE);
                holder.btn_rl_cancel_add.setVisibility(View.GONE);
                holder.btn_coming_soon.setVisibility(View.GONE);
            }
        } else if ("in".equals(item.getStatus())) {
            holder.btn_start.setEnabled(true);
            holder.btn_start.setText("Live Streaming Now");
            holder.iv_green_point.setVisibility(View.VISIBLE);
            holder.btn_start.setVisibility(View.VISIBLE);
            holder.btn_rl.setVisibility(View.GONE);
            String liveStream = item.getLiveStream();
            if (!TextUtils.isEmpty(liveStream) && !"[]".equals(liveStream)) {
                holder.btn_start.setEnabled(true);
            } else {
                holder.btn_start.setEnabled(false);
                holder.btn_start.setText("Updating");
            }
        } else {
            holder.iv_green_point.setVisibility(View.GONE);
            holder.btn_start.setVisibility(View.GONE);
            holder.btn_rl.setVisibility(View.GONE);
        }

        // Builds and opens the stream picker the same way as the start button below, without
        // logging the analytics event.
        holder.btn_coming_soon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad attempt has its own try so an exception there doesn't stop the picker
                // from opening.
                try {
                    if (AdCommon.getRandomAd(false)){
                        AdCommon.loadInterstitialAd(eventsActivity,false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Picker order is: links from the sys_topLinks preference, then this game's
                    // own streams, then links from sys_bottomLinks, all handled in the same list.
                    List<LiveStreamEntity> entities = new ArrayList<>();
                    PUtils.getLiveStreamEntity(entities, sps.getPreferenceValue("sys_topLinks", ""));
                    String liveStream = item.getLiveStream();
                    // A missing name, type or url makes getString throw; the outer catch then ends
                    // the whole click, so no picker opens.
                    JSONArray jsonArray = new JSONArray(liveStream);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveStreamEntity entity = new LiveStreamEntity();
                        entity.setName(jsonObject.getString("name"));
                        entity.setType(jsonObject.getString("type"));
                        entity.setUrl(jsonObject.getString("url"));
                        // Color is optional: a missing key falls back to an empty string and the
                        // entry is still added.
                        try {
                            entity.setColor(jsonObject.getString("color"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            entity.setColor("");
                        }
                        entities.add(entity);

                    }
                    PUtils.getLiveStreamEntity(entities, sps.getPreferenceValue("sys_bottomLinks", ""));

                    String vipLiveStream = item.getVipLiveStream();
                    // A null or empty VIP string is treated as [], giving an empty VIP list
                    // instead of a parse error.
                    JSONArray vipJsonArray = new JSONArray(TextUtils.isEmpty(vipLiveStream) ? "[]" : vipLiveStream);
                    List<LiveStreamEntity> vipEntities = new ArrayList<>();
                    for (int i = 0; i < vipJsonArray.length(); i++) {
                        JSONObject jsonObject = vipJsonArray.getJSONObject(i);
                        LiveStreamEntity entity = new LiveStreamEntity();
                        entity.setName(jsonObject.getString("name"));
                        entity.setType(jsonObject.getString("type"));
                        entity.setUrl(jsonObject.getString("url"));
                        try {
                            entity.setColor(jsonObject.getString("color"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            entity.setColor("");
                        }
                        vipEntities.add(entity);
                    }

                    // The standard list and the VIP list are passed separately, and the activity
                    // is passed alongside the context.
                    LiveStreamSelectedDialog dialog = new LiveStreamSelectedDialog(context, eventsActivity, entities, vipEntities, new LiveStreamSelectedDialog.Call() {
                        @Override
                        public void callback(String arg1) {
                            if ("close".equals(arg1)) {
                            }
                        }
                    });

                    dialog.show();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same flow as the coming-soon handler, with a click_stream analytics event tagged with
        // this binder's type added in between.
        holder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AdCommon.getRandomAd(false)){
                        AdCommon.loadInterstitialAd(eventsActivity,false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Analytics runs in its own try, so a logging failure doesn't prevent the
                    // picker from opening.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("category_name", type);
                    firebaseAnalytics.logEvent("click_stream", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    List<LiveStreamEntity> entities = new ArrayList<>();
                    PUtils.getLiveStreamEntity(entities, sps.getPreferenceValue("sys_topLinks", ""));
                    String liveStream = item.getLiveStream();
                    JSONArray jsonArray = new JSONArray(liveStream);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveStreamEntity entity = new LiveStreamEntity();
                        entity.setName(jsonObject.getString("name"));
                        entity.setType(jsonObject.getString("type"));
                        entity.setUrl(jsonObject.getString("url"));
                        try {
                            entity.setColor(jsonObject.getString("color"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            entity.setColor("");
                        }
                        entities.add(entity);

                    }
                    PUtils.getLiveStreamEntity(entities, sps.getPreferenceValue("sys_bottomLinks", ""));

                    String vipLiveStream = item.getVipLiveStream();
                    JSONArray vipJsonArray = new JSONArray(TextUtils.isEmpty(vipLiveStream) ? "[]" : vipLiveStream);
                    List<LiveStreamEntity> vipEntities = new ArrayList<>();
                    for (int i = 0; i < vipJsonArray.length(); i++) {
                        JSONObject jsonObject = vipJsonArray.getJSONObject(i);
                        LiveStreamEntity entity = new LiveStreamEntity();
                        entity.setName(jsonObject.getString("name"));
                        entity.setType(jsonObject.getString("type"));
                        entity.setUrl(jsonObject.getString("url"));
                        try {
                            entity.setColor(jsonObject.getString("color"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            entity.setColor("");
                        }
                        vipEntities.add(entity);
                    }

                    LiveStreamSelectedDialog dialog = new LiveStreamSelectedDialog(context, eventsActivity, entities, vipEntities, new LiveStreamSelectedDialog.Call() {
                        @Override
                        public void callback(String arg1) {
                            if ("close".equals(arg1)) {
                            }
                        }
                    });

                    dialog.show();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Asks for confirmation before adding a calendar reminder, or points the user to grant
        // calendar access when it is missing.
        holder.btn_rl_ok_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before any dialog opens because the confirmation callback reads
                // currentItem, not the item captured by this listener.
                currentItem = item;
                int hasWriteCalendarPermission = PackageManager.PERMISSION_GRANTED;

                // checkPermission against the app's own package reports whether WRITE_CALENDAR is
                // currently granted; the GRANTED value assigned above is always replaced.
                hasWriteCalendarPermission = eventsActivity.getPackageManager().checkPermission(Manifest.permission.WRITE_CALENDAR, context.getPackageName());
                try {
                    // Without the permission no event is written; the dialog's right button only
                    // sends a broadcast with the MainTabNewActivity.broadcastName2 action for its
                    // receiver to handle.
                    if (hasWriteCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                        String dialog_cancel_perm = context.getResources()
                                .getString(R.string.dialog_cancel_perm);
                        String dialog_ok_perm = context.getResources()
                                .getString(R.string.dialog_ok_perm);
                        String msg = context
                                .getResources().getString(R.string.dialog_need_Permission);
                        SelfTipsDialogHasAd selfTipsDialog = new SelfTipsDialogHasAd(context, dialog_cancel_perm, dialog_ok_perm, msg, new SelfTipsDialogHasAd.Call() {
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
                        });
                        selfTipsDialog.show();
                    } else {
                        String msg = "";
                        String dialog_no_perm = context.getResources().getString(R.string.dialog_no_perm);
                        String dialog_yes_perm = context
                                .getResources().getString(R.string.dialog_yes_perm);
                        msg = context.getResources()
                                .getString(R.string.dialog_add_reminder);


                        // With the permission, the right button writes the calendar event and
                        // records the id.
                        SelfTipsDialogHasAd selfTipsDialog = new SelfTipsDialogHasAd(context, dialog_no_perm, dialog_yes_perm, msg, new SelfTipsDialogHasAd.Call() {
                            @Override
                            public void leftClick(String arg1) {
                                LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                            }

                            @Override
                            public void rightClick(String arg1) {
                                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                                try {
                                    // Recomputed from currentItem with the same recipe used at
                                    // bind, so it equals the id that bind checks for this game.
                                    String title = context.getString(R.string.app_name) + "：" + currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName();
                                    String id = MD5.get(title + TimeUtils.utcToLocal2(currentItem.getStartDate()));
                                    // A ParseException here is caught on its own, so the id is
                                    // still stored and the success toast still shown even if no
                                    // calendar event was written.
                                    try {
                                        String calendarTitle = context.getString(R.string.app_name) + "：" + currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName();
                                        String calendarDescription = currentItem.getHome().getShortName() + " VS " + currentItem.getAway().getShortName();
                                        CalendarReminderUtils.addCalendarEvent(context, calendarTitle, calendarDescription, dateToStamp(TimeUtils.utcToLocal2(currentItem.getStartDate())), 0);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Storing the id makes the next bind of this game show cancel
                                    // in place of add.
                                    dbHelper.insert(id);

                                    Toast.makeText(context, context.getString(R.string.add_remain_seccess), Toast.LENGTH_SHORT).show();
                                    // Asks the host to refresh so the row rebinds; if no listener
                                    // is set this throws after the toast, and the catch below
                                    // swallows it.
                                    itemClickListener.onupdate();
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                        });
                        selfTipsDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        // Removes the reminder after confirmation: the calendar event is matched by the same
        // app-name title the add handler used, and the local record is removed by the id computed
        // at bind.
        holder.btn_rl_cancel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String dialog_no_perm = context.getResources().getString(R.string.dialog_no_perm);

                    String dialog_yes_perm = context
                            .getResources().getString(R.string.dialog_yes_perm);
                    String msg = context
                            .getResources().getString(R.string.dialog_del_reminder);
                    SelfTipsDialogHasAd selfTipsDialog = new SelfTipsDialogHasAd(context, dialog_no_perm, dialog_yes_perm, msg, new SelfTipsDialogHasAd.Call() {
                        @Override
                        public void leftClick(String arg1) {
                            LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                        }

                        @Override
                        public void rightClick(String arg1) {
                            LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                            // The lookup uses the title alone, not the id or start time.
                            CalendarReminderUtils.deleteCalendarEvent(context, context.getString(R.string.app_name) + "：" + item.getHome().getFullName() + " VS " + item.getAway().getFullName());
                            dbHelper.delete(id);
                            Toast.makeText(context, context.getString(R.string.delete_remain_seccess), Toast.LENGTH_SHORT).show();
                            // Unlike the add path, this callback has no catch of its own, so the
                            // listener must be set before cancel is used.
                            itemClickListener.onupdate();
                        }
                    });
                    selfTipsDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });


    }

    /**
     * Adds nothing beyond the superclass's handling of payload binds.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Events_MLB_Bean item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the layout params declared in the XML.
        View mView = inflater.inflate(R.layout.item_events_mlb, parent, false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    /**
     * Must be called before either reminder dialog is confirmed, since both call onupdate on this
     * listener.
     */
    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Single callback fired after a reminder is added or removed, so the host can refresh the list
     * and the row's add or cancel state.
     */
    public interface onItemClickListener {
        public void onupdate();
    }

    /**
     * Looks up each child view once per inflated row, so repeated binds reuse the references
     * instead of searching the tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_nhl;
        private TextView tv_status_timetitle;
        private TextView tv_home_team_name;
        private TextView tv_home_team_score;
        private TextView tv_home_1;
        private TextView tv_home_2;
        private TextView tv_home_t;
        private TextView tv_away_team_name;
        private TextView tv_away_team_score;
        private TextView tv_away_1;
        private TextView tv_away_2;
        private TextView tv_away_t;
        private Button btn_start;
        private Button btn_sn_home;
        private Button btn_sn_away;
        private Button btn_s_home;
        private Button btn_s_away;
        private LinearLayout btn_rl;
        private Button btn_rl_cancel_add;
        private Button btn_rl_ok_add;
        private Button btn_coming_soon;
        private ImageView iv_green_point;
        /**
         * Every id is looked up in the inflated item_events_mlb layout; an id absent from that
         * layout leaves its field null.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_status_timetitle = itemView.findViewById(R.id.tv_status_timetitle);
            tv_home_team_name = itemView.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = itemView.findViewById(R.id.tv_home_team_score);
            tv_home_1 = itemView.findViewById(R.id.tv_home_1);
            tv_home_2 = itemView.findViewById(R.id.tv_home_2);
            tv_home_t = itemView.findViewById(R.id.tv_home_t);
            tv_away_team_name = itemView.findViewById(R.id.tv_away_team_name);
            tv_away_team_score = itemView.findViewById(R.id.tv_away_team_score);
            tv_away_1 = itemView.findViewById(R.id.tv_away_1);
            tv_away_2 = itemView.findViewById(R.id.tv_away_2);
            tv_away_t = itemView.findViewById(R.id.tv_away_t);
            btn_start = itemView.findViewById(R.id.btn_start);
            btn_sn_home = itemView.findViewById(R.id.btn_sn_home);
            btn_sn_away = itemView.findViewById(R.id.btn_sn_away);
            btn_s_home = itemView.findViewById(R.id.btn_s_home);
            btn_s_away = itemView.findViewById(R.id.btn_s_away);
            ll_nhl = itemView.findViewById(R.id.ll_nhl);
            btn_rl = itemView.findViewById(R.id.btn_rl);
            btn_rl_cancel_add = itemView.findViewById(R.id.btn_rl_cancel_add);
            btn_rl_ok_add = itemView.findViewById(R.id.btn_rl_ok_add);
            btn_coming_soon = itemView.findViewById(R.id.btn_coming_soon);
            iv_green_point = itemView.findViewById(R.id.iv_green_point);

        }


    }
}
