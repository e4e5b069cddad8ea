/*
 * Binds one Events_NHL_Bean to each RecyclerView row, filling in team names, records, the first
 * three line-score entries, the totals and a formatted start time for home and away. The item's
 * status decides which controls show. For "pre", reminder add or cancel and a later-stream button
 * appear while the start is still ahead. For "in", a stream button is enabled only when stream
 * JSON is present, and any other status hides them. Both stream buttons merge preference links
 * with the item's streams and a separate VIP list, then open LiveStreamSelectedDialog. The
 * reminder buttons confirm through SelfTipsDialogHasAd, write or remove a calendar event, store or
 * delete an MD5 id in DBHelperCollect that the next bind reads, and then call the listener's
 * onupdate.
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

public class Events_NHL_ViewBinder extends ItemViewBinder<Events_NHL_Bean, Events_NHL_ViewBinder.ViewHolder> {

    /**
     * Created from the row's context on the first bind and reused for every later row; read for
     * the sys_topLinks and sys_bottomLinks preferences when a stream list opens.
     */
    private SharedPreferencesSettings sps;
    /**
     * Sent as the category_name parameter of the click_stream analytics event; nothing else here
     * reads it.
     */
    private String type;
    /**
     * Host activity used to load interstitial ads, to reach PackageManager for the calendar
     * permission check, and as an argument to the stream dialog.
     */
    private EventsActivity eventsActivity;

    /**
     * Must be set before a user confirms adding or deleting a reminder, because both confirm
     * handlers call onupdate on this field directly.
     */
    public void setItemClickListener(onItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    private onItemClickListener itemClickListener;

    // 定义接口
    public interface onItemClickListener {
        void onupdate();
    }

    /**
     * tp becomes the analytics category; context is kept for ads, permission checks and dialogs.
     */
    public Events_NHL_ViewBinder(String tp, EventsActivity context) {
        type = tp;
        eventsActivity = context;
    }

    /**
     * 将时间转换为时间戳
     */
    public long dateToStamp(String s) throws ParseException {
        // A 16-character value has minutes but no seconds, so ":00" is appended to fit the
        // yyyy-MM-dd HH:mm:ss pattern. Any other length is parsed as is and throws ParseException
        // if it does not match. The text is read in the device's default time zone and returned as
        // epoch milliseconds.
        if (s.length() == 16) {
            s = s + ":00";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Returns whole minutes from now until the given local time: positive while it lies ahead and
     * negative once it has passed. Unparseable input is caught and yields 0, the same as a start
     * within the current minute.
     */
    public long getTimeDistance(String str) {
        long minutes = 0;
        // Same seconds padding as dateToStamp, so both accept values with or without seconds.
        if (str.length() == 16) {
            str = str + ":00";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);//将字符串转化成固定格式时间
            Date date2 = new Date(); // 获得当前时间
            long s2 = date2.getTime();// 将当前时间转化成毫秒
            long s1 = date.getTime();// 将开始时间转化成毫秒
            BigDecimal nowTime = new BigDecimal(s2);
            BigDecimal startTime = new BigDecimal(s1);
            // Start minus now, so a future start gives a positive difference.
            BigDecimal difference = startTime.subtract(nowTime);
            // Integer division by 60 000 truncates toward zero: 150 000 ms ahead gives 2, and both
            // 30 s ahead and 30 s past give 0.
            minutes = difference.longValue() / (1000 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * A single field shared by all rows. It is set to the row's item when that row's add button is
     * tapped and read later by the confirm dialog, so the most recent tap decides which match gets
     * the reminder.
     */
    private Events_NHL_Bean currentItem;

    /**
     * Runs for each row shown. Holders are recycled, so it rewrites every text, sets visibility
     * per status, and replaces all four click listeners so that they capture this item rather than
     * a previous one.
     */
    @Override
    protected void onBindViewHolder(final Events_NHL_ViewBinder.ViewHolder holder, final Events_NHL_Bean item) {
        //获取上下文
        final Context context = holder.itemView.getContext();

        // Lazy creation: the first bind supplies the context, and later binds reuse the same
        // settings object.
        if (sps == null) {
            sps = new SharedPreferencesSettings(context);
        }
        final View view = holder.itemView;
        // A new helper is created for each bind; the add and cancel confirm handlers capture it
        // for insert and delete.
        final DBHelperCollect dbHelperCollect = new DBHelperCollect(context);

        String home_1 = "";
        String home_2 = "";
        String home_3 = "";
        // The home lineScores string is parsed as a JSON array, and up to its first three entries
        // fill the three cells. A shorter array leaves the rest empty; for example, two entries
        // fill home_1 and home_2 only. Text that isn't a JSON array makes the constructor throw
        // before any cell is set, so all three stay empty.
        try {
            JSONArray jsonArray = new JSONArray(item.getHome().getLineScores());
            if (jsonArray.length() < 1) {

            } else {
                home_1 = jsonArray.getString(0);
                if (jsonArray.length() < 2) {

                } else {
                    home_2 = jsonArray.getString(1);
                    if (jsonArray.length() < 3) {

                    } else {
                        home_3 = jsonArray.getString(2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null start date blanks the title. Otherwise the converted start is shown as
        // a date line and a time line separated by a newline.
        if (!TextUtils.isEmpty(item.getStartDate())) {
            holder.tv_status_timetitle.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getStartDate())) + "\n" + TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getStartDate())));
        } else {
            holder.tv_status_timetitle.setText("");
        }

        holder.tv_home_team_name.setText(item.getHome().getLongName());
        holder.tv_home_team_score.setText(item.getHome().getRecord() + " Home");
        holder.tv_home_1.setText(home_1);
        holder.tv_home_2.setText(home_2);
        holder.tv_home_3.setText(home_3);
        // A null or empty score is shown as a blank cell.
        holder.tv_home_t.setText(TextUtils.isEmpty(item.getHome().getScore())?"":item.getHome().getScore());

        String away_1 = "";
        String away_2 = "";
        String away_3 = "";
        // Same parsing and fallbacks as the home line scores, applied to the away team.
        try {
            JSONArray jsonArray = new JSONArray(item.getAway().getLineScores());
            if (jsonArray.length() < 1) {

            } else {
                away_1 = jsonArray.getString(0);
                if (jsonArray.length() < 2) {

                } else {
                    away_2 = jsonArray.getString(1);
                    if (jsonArray.length() < 3) {

                    } else {
                        away_3 = jsonArray.getString(2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_away_team_name.setText(item.getAway().getLongName());
        holder.tv_away_team_score.setText(item.getAway().getRecord() + " Away");
        holder.tv_away_1.setText(away_1);
        holder.tv_away_2.setText(away_2);
        holder.tv_away_3.setText(away_3);
        holder.tv_away_t.setText(TextUtils.isEmpty(item.getAway().getScore())?"":item.getAway().getScore());

        // The id is the MD5 of this title plus the converted start time. The same key is checked
        // below, inserted by the add confirm and deleted by the cancel confirm, so a reminder is
        // tracked per matchup and start time.
        final String title = context.getString(R.string.app_name) + "："+item.getHome().getFullName() + " VS " + item.getAway().getFullName();
        final String id = MD5.get(title + TimeUtils.utcToLocal2(item.getStartDate()));

        // Before the start, the stream button is hidden and the reminder row is shown instead.
        if ("pre".equals(item.getStatus())) {
            holder.btn_start.setEnabled(false);
            holder.btn_start.setText("Updating");

            holder.iv_green_point.setVisibility(View.GONE);
            final String liveStreamJson = item.getLiveStream();
            holder.btn_start.setVisibility(View.GONE);
            holder.btn_rl.setVisibility(View.VISIBLE);
            // Reminder and later-stream buttons appear only while the start is at least one whole
            // minute ahead. Because of truncation, a start 30 s away gives 0 and hides all three.
            if (getTimeDistance(TimeUtils.utcToLocal2(item.getStartDate())) > 0) {
                // A stored id means a reminder already exists, so cancel is offered instead of
                // add.
                if (dbHelperCollect.isExists(id)) {
                    holder.btn_rl_ok_add.setVisibility(View.GONE);
                    holder.btn_rl_cancel_add.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_rl_ok_add.setVisibility(View.VISIBLE);
                    holder.btn_rl_cancel_add.setVisibility(View.GONE);
                }

                // The later-stream button needs stream data; a null, empty or literal "[]" value
                // hides it.
                if (!TextUtils.isEmpty(liveStreamJson) && !"[]".equals(liveStreamJson)) {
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
            final String liveStreamJson = item.getLiveStream();
            if (TextUtils.isEmpty(liveStreamJson) || "[]".equals(liveStreamJson)) {
                holder.btn_start.setEnabled(false);
                holder.btn_start.setText("Updating");
            } else {
                holder.btn_start.setEnabled(true);
            }
        }else{
            holder.iv_green_point.setVisibility(View.GONE);
            holder.btn_start.setVisibility(View.GONE);
            holder.btn_rl.setVisibility(View.GONE);
        }

        holder.btn_coming_soon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了以后显示插屏广告
                try {
                    // An interstitial is loaded only when AdCommon.getRandomAd(false) returns
                    // true. Any failure is caught in its own try so the stream list still opens.
                    if (AdCommon.getRandomAd(false)) {
                        AdCommon.loadInterstitialAd(eventsActivity,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The first list is passed to PUtils.getLiveStreamEntity with the sys_topLinks
                    // preference before the item's streams are added and with sys_bottomLinks
                    // after them, so whatever those calls add brackets the item's own entries.
                    List<LiveStreamEntity> liveStreamEntities = new ArrayList<>();
                    PUtils.getLiveStreamEntity(liveStreamEntities, sps.getPreferenceValue("sys_topLinks", ""));

                    String liveStreamJson = item.getLiveStream();

                    // Each stream entry needs name, type and url; a missing key throws, which ends
                    // this handler without opening a dialog. The color key is optional and falls
                    // back to an empty string.
                    JSONArray jsonArray = new JSONArray(liveStreamJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(jsonObject.getString("name"));
                        liveStreamEntity.setType(jsonObject.getString("type"));
                        liveStreamEntity.setUrl(jsonObject.getString("url"));
                        try{
                            liveStreamEntity.setColor(jsonObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        liveStreamEntities.add(liveStreamEntity);
                    }

                    PUtils.getLiveStreamEntity(liveStreamEntities, sps.getPreferenceValue("sys_bottomLinks", ""));

                    String liveStreamJsonVip = item.getVipLiveStream();

                    // A null or empty VIP string is parsed as "[]", giving an empty second list
                    // rather than an error.
                    JSONArray jsonArrayVip = new JSONArray(TextUtils.isEmpty(liveStreamJsonVip) ? "[]" : liveStreamJsonVip);

                    List<LiveStreamEntity> liveStreamEntitiesVip = new ArrayList<>();
                    for (int i = 0; i < jsonArrayVip.length(); i++) {
                        JSONObject jsonObject = jsonArrayVip.getJSONObject(i);
                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(jsonObject.getString("name"));
                        liveStreamEntity.setType(jsonObject.getString("type"));
                        liveStreamEntity.setUrl(jsonObject.getString("url"));
                        try{
                            liveStreamEntity.setColor(jsonObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        liveStreamEntitiesVip.add(liveStreamEntity);
                    }

                    // The dialog receives the regular and VIP lists separately; its callback does
                    // nothing with the result here.
                    LiveStreamSelectedDialog liveStreamSelectedDialog = new LiveStreamSelectedDialog(context, eventsActivity, liveStreamEntities, liveStreamEntitiesVip, new LiveStreamSelectedDialog.Call() {
                        @Override
                        public void callback(String result) {
                            if ("close".equals(result)) {
                            } else {

                            }
                        }
                    });
                    liveStreamSelectedDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same flow as the later-stream button, plus a click_stream analytics event tagged with
        // the constructor's type before the lists are built.
        holder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击了以后显示插屏广告
                try {
                    if (AdCommon.getRandomAd(false)) {
                        AdCommon.loadInterstitialAd(eventsActivity,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Analytics runs in its own try so that a logging failure can't stop the
                    // dialog from opening.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("category_name", type);
                    firebaseAnalytics.logEvent("click_stream", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    List<LiveStreamEntity> liveStreamEntities = new ArrayList<>();
                    PUtils.getLiveStreamEntity(liveStreamEntities, sps.getPreferenceValue("sys_topLinks", ""));

                    String liveStreamJson = item.getLiveStream();

                    // Unlike the VIP string, this value gets no empty fallback, so null or invalid
                    // JSON throws here and no dialog opens.
                    JSONArray jsonArray = new JSONArray(liveStreamJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(jsonObject.getString("name"));
                        liveStreamEntity.setType(jsonObject.getString("type"));
                        liveStreamEntity.setUrl(jsonObject.getString("url"));
                        try{
                            liveStreamEntity.setColor(jsonObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        liveStreamEntities.add(liveStreamEntity);
                    }

                    PUtils.getLiveStreamEntity(liveStreamEntities, sps.getPreferenceValue("sys_bottomLinks", ""));

                    String liveStreamJsonVip = item.getVipLiveStream();

                    JSONArray jsonArrayVip = new JSONArray(TextUtils.isEmpty(liveStreamJsonVip) ? "[]" : liveStreamJsonVip);

                    List<LiveStreamEntity> liveStreamEntitiesVip = new ArrayList<>();
                    for (int i = 0; i < jsonArrayVip.length(); i++) {
                        JSONObject jsonObject = jsonArrayVip.getJSONObject(i);
                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(jsonObject.getString("name"));
                        liveStreamEntity.setType(jsonObject.getString("type"));
                        liveStreamEntity.setUrl(jsonObject.getString("url"));
                        try{
                            liveStreamEntity.setColor(jsonObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        liveStreamEntitiesVip.add(liveStreamEntity);
                    }

                    LiveStreamSelectedDialog liveStreamSelectedDialog = new LiveStreamSelectedDialog(context, eventsActivity, liveStreamEntities, liveStreamEntitiesVip, new LiveStreamSelectedDialog.Call() {
                        @Override
                        public void callback(String result) {
                            if ("close".equals(result)) {
                            } else {

                            }
                        }
                    });
                    liveStreamSelectedDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stores the tapped item in currentItem, then checks whether this package holds
        // WRITE_CALENDAR. If it does, a confirm dialog adds the reminder; if not, a prompt's
        // confirm sends a broadcast.
        holder.btn_rl_ok_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = item;
                PackageManager pm = eventsActivity.getPackageManager();
                boolean isHas = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.WRITE_CALENDAR, context.getPackageName()))?true:false;

                try {
                    if (isHas) {
                        String cancel_bt = context.getResources().getString(R.string.dialog_no_perm);
                        String ok_bt = context.getResources().getString(R.string.dialog_yes_perm);
                        String tips = context.getResources().getString(R.string.dialog_add_reminder);
                        SelfTipsDialogHasAd selfTipsDialogHasAd = new SelfTipsDialogHasAd(context, cancel_bt, ok_bt, tips, new SelfTipsDialogHasAd.Call() {
                            @Override
                            public void leftClick(String arg1) {
                                LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                            }

                            @Override
                            public void rightClick(String arg1) {
                                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                                //添加日历
                                String title = context.getString(R.string.app_name) + "："+currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName();
                                // Rebuilds the title and id from currentItem the same way the bind
                                // does, so the stored id matches what isExists checks on the next
                                // bind.
                                final String id = MD5.get(title + TimeUtils.utcToLocal2(currentItem.getStartDate()));
                                try {
                                    // Creates a calendar event whose title uses the full team
                                    // names and whose description uses the short names, starting
                                    // at the converted start in epoch ms. A ParseException skips
                                    // only this event; the id is still inserted and the toast
                                    // still shown.
                                    CalendarReminderUtils.addCalendarEvent(context,context.getString(R.string.app_name)+"："+currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName(),
                                            currentItem.getHome().getShortName()+" VS "+currentItem.getAway().getShortName(),dateToStamp(TimeUtils.utcToLocal2(currentItem.getStartDate())),0);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // With this id stored, the next bind of this row shows cancel
                                // instead of add.
                                dbHelperCollect.insert(id);

                                Toast.makeText(context, context.getString(R.string.add_remain_seccess), Toast.LENGTH_SHORT).show();

                                // Lets the owner react to the change, for example by refreshing
                                // the rows.
                                itemClickListener.onupdate();
                            }
                        });
                        selfTipsDialogHasAd.show();
                    }else{
                        String cancel_bt = context.getResources().getString(R.string.dialog_cancel_perm);
                        String ok_bt = context.getResources().getString(R.string.dialog_ok_perm);
                        String tips = context.getResources().getString(R.string.dialog_need_Permission);
                        SelfTipsDialogHasAd selfTipsDialogHasAd = new SelfTipsDialogHasAd(context, cancel_bt, ok_bt, tips, new SelfTipsDialogHasAd.Call() {
                            @Override
                            public void leftClick(String arg1) {
                                LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                            }

                            @Override
                            public void rightClick(String arg1) {
                                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                                // The action string comes from MainTabNewActivity.broadcastName2;
                                // this binder doesn't receive it.
                                Intent intent = new Intent(MainTabNewActivity.broadcastName2);

                                context.sendBroadcast(intent);
                            }
                        });
                        selfTipsDialogHasAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // After confirmation, this removes the calendar event by its title string, which is built
        // exactly like the title used when adding, and deletes the same MD5 id that the bind
        // computed.
        holder.btn_rl_cancel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**提示对话框*/
                try {
                    String cancel_bt = context.getResources().getString(R.string.dialog_no_perm);
                    String ok_bt = context.getResources().getString(R.string.dialog_yes_perm);
                    String tips = context.getResources().getString(R.string.dialog_del_reminder);
                    SelfTipsDialogHasAd selfTipsDialogHasAd = new SelfTipsDialogHasAd(context, cancel_bt, ok_bt, tips, new SelfTipsDialogHasAd.Call() {
                        @Override
                        public void leftClick(String arg1) {
                            LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                        }

                        @Override
                        public void rightClick(String arg1) {
                            LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                            /**删除日历指定的事件*/
                            CalendarReminderUtils.deleteCalendarEvent(context, context.getString(R.string.app_name)+"："+item.getHome().getFullName() + " VS " + item.getAway().getFullName());
                            // Removing the id makes the next bind of this row offer add again.
                            dbHelperCollect.delete(id);

                            Toast.makeText(context, context.getString(R.string.delete_remain_seccess), Toast.LENGTH_SHORT).show();

                            itemClickListener.onupdate();
                        }
                    });
                    selfTipsDialogHasAd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Defers to ItemViewBinder for partial updates; payloads get no special handling here.
     */
    @Override
    protected void onBindViewHolder(Events_NHL_ViewBinder.ViewHolder viewHolder, Events_NHL_Bean item, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, item, payloads);
    }

    @Override
    protected Events_NHL_ViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the root's layout params are resolved against it.
        View root = inflater.inflate(R.layout.item_events_nhl, parent, false);
        return new Events_NHL_ViewBinder.ViewHolder(root);
    }

    /**
     * Looks up each child view once, when the holder is created, so that every later bind reuses
     * the references instead of searching the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status_timetitle;
        private TextView tv_home_team_name;
        private TextView tv_home_team_score;
        private TextView tv_home_1;
        private TextView tv_home_2;
        private TextView tv_home_3;
        private TextView tv_home_t;

        private TextView tv_away_team_name;
        private TextView tv_away_team_score;
        private TextView tv_away_1;
        private TextView tv_away_2;
        private TextView tv_away_3;
        private TextView tv_away_t;

        private Button btn_start;
        private Button btn_sn_home;
        private Button btn_sn_away;
        private Button btn_s_home;
        private Button btn_s_away;
        private LinearLayout ll_nhl;

        private LinearLayout btn_rl;
        private Button btn_rl_ok_add;
        private Button btn_rl_cancel_add;
        private Button btn_coming_soon;

        private ImageView iv_green_point;

        ViewHolder(View itemView) {
            super(itemView);
            tv_status_timetitle = itemView.findViewById(R.id.tv_status_timetitle);
            tv_home_team_name = itemView.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = itemView.findViewById(R.id.tv_home_team_score);
            tv_home_1 = itemView.findViewById(R.id.tv_home_1);
            tv_home_2 = itemView.findViewById(R.id.tv_home_2);
            tv_home_3 = itemView.findViewById(R.id.tv_home_3);
            tv_home_t = itemView.findViewById(R.id.tv_home_t);

            tv_away_team_name = itemView.findViewById(R.id.tv_away_team_name);
            tv_away_team_score = itemView.findViewById(R.id.tv_away_team_score);
            tv_away_1 = itemView.findViewById(R.id.tv_away_1);
            tv_away_2 = itemView.findViewById(R.id.tv_away_2);
            tv_away_3 = itemView.findViewById(R.id.tv_away_3);
            tv_away_t = itemView.findViewById(R.id.tv_away_t);

            btn_start = itemView.findViewById(R.id.btn_start);
            btn_sn_home = itemView.findViewById(R.id.btn_sn_home);
            btn_sn_away = itemView.findViewById(R.id.btn_sn_away);
            btn_s_home = itemView.findViewById(R.id.btn_s_home);
            btn_s_away = itemView.findViewById(R.id.btn_s_away);
            ll_nhl = itemView.findViewById(R.id.ll_nhl);

            btn_rl = itemView.findViewById(R.id.btn_rl);
            btn_rl_ok_add = itemView.findViewById(R.id.btn_rl_ok_add);
            btn_rl_cancel_add = itemView.findViewById(R.id.btn_rl_cancel_add);
            btn_coming_soon = itemView.findViewById(R.id.btn_coming_soon);

            iv_green_point = itemView.findViewById(R.id.iv_green_point);
        }
    }

}
