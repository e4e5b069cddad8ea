/*
 * Binds one event row of a RecyclerView list: the start time converted to local time, both team
 * names with their records, and a button area picked by the item's status ("pre", "in", or
 * anything else). For "pre" rows whose start is still ahead, add and remove reminder buttons are
 * toggled by whether an MD5 id of the title and local start time exists in DBHelperCollect.
 * Confirming adds or deletes a calendar event and that id, then calls the listener's onupdate.
 * Both stream buttons merge configured top links, the item's streams and configured bottom links,
 * plus a separate VIP list, into LiveStreamSelectedDialog.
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

public class Events_ALL_ViewBinder extends ItemViewBinder<Events_ALL_Bean, Events_ALL_ViewBinder.ViewHolder> {
    /**
     * Set through setItemClickListener; both reminder confirm paths call its onupdate after the
     * stored id changes.
     */
    private onItemClickListener itemClickListener;
    /**
     * Written when a row's add-reminder button is clicked and read later in that dialog's confirm
     * callback, so the reminder uses the item of the row clicked last; it is shared by every row
     * this binder serves.
     */
    private Events_ALL_Bean currentItem;
    /**
     * Created lazily on the first bind from that row's context and reused for all rows; the stream
     * click handlers read "sys_topLinks" and "sys_bottomLinks" from it.
     */
    private SharedPreferencesSettings sps;
    /**
     * Sent unchanged as the "category_name" parameter of the "click_stream" analytics event.
     */
    private String type;
    /**
     * Passed to the ad loader and both dialogs, and its PackageManager answers the calendar
     * permission check.
     */
    private com.fendabex.livestreaming.activity.EventsActivity eventsActivity;

    public interface onItemClickListener {
        /**
         * Called after a reminder is added or deleted and its id is inserted into or removed from
         * DBHelperCollect.
         */
        void onupdate();
    }

    public Events_ALL_ViewBinder(String type,EventsActivity eventsActivity) {
        this.type = type;
        this.eventsActivity = eventsActivity;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds; it feeds the calendar event start. Input that does not match throws
     * ParseException, and a null string throws before parsing.
     */
    public long dateToStamp(String time) throws ParseException {
        // "yyyy-MM-dd HH:mm" has 16 characters; append the seconds
        if (time.length() == 16) {
            time = time + ":00";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(time).getTime();
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Whole minutes from now until startTime, which uses the same format as dateToStamp; positive
     * means the start is in the future. Long division truncates toward zero: 90 s ahead gives
     * 90000 / 60000 = 1, while 30 s ahead and 30 s behind both give 0. A string that does not
     * parse also yields 0, so callers cannot tell bad input from a start that is happening now.
     */
    public long getTimeDistance(String startTime) {
        long minute = 0;

        // "yyyy-MM-dd HH:mm" has 16 characters; append the seconds
        if (startTime.length() == 16) {
            startTime = startTime + ":00";
        }
        Date date1 = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date1 = simpleDateFormat.parse(startTime);

            Date date2 = new Date();
            BigDecimal time1 = new BigDecimal(date2.getTime());
            BigDecimal time2 = new BigDecimal(date1.getTime());
            BigDecimal timeDistance = time2.subtract(time1);
            minute = timeDistance.longValue() / (60 * 1000);//分钟数

        } catch (Exception e) {
            e.printStackTrace();
        }

        return minute;
    }

    // 设置接口
    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected Events_ALL_ViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating with true
        // would add it to the parent twice.
        final View view = inflater.inflate(R.layout.item_events_all, parent, false);
        return new Events_ALL_ViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Events_ALL_ViewBinder.ViewHolder holder, @NonNull Events_ALL_Bean item) {
        final Context context = holder.itemView.getContext();
        // Built once from the first bound row's context and reused by every later bind and click.
        if (sps == null) {
            sps = new SharedPreferencesSettings(context);
        }
        final View v = holder.itemView;
        // A new helper per bind; the click handlers below capture this instance for lookup, insert
        // and delete.
        DBHelperCollect dbHelperCollect = new DBHelperCollect(context);

        // When the start date is empty the text view is cleared, so a recycled row shows no other
        // event's time.
        if (!TextUtils.isEmpty(item.getStartDate())) {
          holder.tv_status_timetitle.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getStartDate())) + " " + TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getStartDate())));
        } else {
          holder.tv_status_timetitle.setText("");
        }
        // Reads tournament from the home team only; the away team's value is never shown.
        holder.tv_type.setText(item.getHome().getTournament());

        holder.tv_home_team_name.setText(item.getHome().getLongName());
        // The record string gets a fixed " Home" suffix, and the away record gets " Away".
        holder.tv_home_team_score.setText(item.getHome().getRecord()+" Home");

        holder.tv_away_team_name.setText(item.getAway().getLongName());
        holder.tv_away_team_score.setText(item.getAway().getRecord()+" Away");

        // Joins the app name, a full-width colon and "Home VS Away" full names. The same text is
        // rebuilt when adding a reminder and when deleting one, so its format has to stay
        // identical in all three places.
        String title = context.getString(R.string.app_name)+"："+item.getHome().getFullName() + " VS " + item.getAway().getFullName();
        // The reminder key hashes the title together with the local start time. Two events with
        // the same teams get different ids only when their start times differ; changing either
        // part of the input makes existing records stop matching.
        String id = MD5.get(title+TimeUtils.utcToLocal2(item.getStartDate()) );
        if ("pre".equals(item.getStatus())) {

            // The disabled "Updating" text is set before the button is hidden; in this branch the
            // reminder row and the "Live Stream Later" button take its place.
            holder.btn_start.setEnabled(false);
            holder.btn_start.setText("Updating");

            holder.iv_green_point.setVisibility(View.GONE);
            final String liveStream = item.getLiveStream();

            holder.btn_start.setVisibility(View.GONE);
            holder.btn_rl.setVisibility(View.VISIBLE);

            // getTimeDistance truncates to whole minutes, so a start 2 minutes ahead gives 2 and
            // shows the reminder buttons, while a start 30 seconds ahead gives 0 and hides all
            // three buttons like a past start.
            if(getTimeDistance(TimeUtils.utcToLocal2(item.getStartDate()))>0){

                // Exactly one of add or cancel is visible: cancel when this id is already stored,
                // add otherwise.
                if (dbHelperCollect.isExists(id)) {
                    holder.btn_rl_ok_add.setVisibility(View.GONE);
                    holder.btn_rl_cancel_add.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_rl_ok_add.setVisibility(View.VISIBLE);
                    holder.btn_rl_cancel_add.setVisibility(View.GONE);
                }

                // An empty value or the literal "[]" means the event has no streams, so "Live
                // Stream Later" is hidden and its click handler cannot run.
                if(TextUtils.isEmpty(liveStream)||"[]".equals(liveStream)){
                    holder.btn_coming_soon.setVisibility(View.GONE);
                }else{
                    holder.btn_coming_soon.setText("Live Stream Later");
                    holder.btn_coming_soon.setVisibility(View.VISIBLE);
                }

            }else{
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

            final String liveStream = item.getLiveStream();

            // A live event without streams keeps its button visible but disabled as "Updating". A
            // disabled button delivers no clicks, so the handler below only runs when streams
            // exist.
            if(TextUtils.isEmpty(liveStream)|| "[]".equals(liveStream)){
                holder.btn_start.setEnabled(false);
                holder.btn_start.setText("Updating");
            }else{
                holder.btn_start.setEnabled(true);
            }

        } else {
            // For statuses other than "pre" and "in", the live dot, the start button and the
            // reminder row are all hidden.
            holder.iv_green_point.setVisibility(View.GONE);
            holder.btn_start.setVisibility(View.GONE);
            holder.btn_rl.setVisibility(View.GONE);
        }
        holder.btn_coming_soon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The ad step sits in its own try block, so a failure there still lets the
                    // stream dialog open.
                    if(AdCommon.getRandomAd(false)){
                        AdCommon.loadInterstitialAd(eventsActivity,false);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // The picker list is ordered as: configured top links, then this item's streams,
                // then configured bottom links. VIP streams go into a separate list, empty when
                // the item has none. A missing name, type or url, or either JSON string failing to
                // parse, aborts the whole block and no dialog is shown. A missing color only
                // becomes "".
                try {
                    List<LiveStreamEntity> liveStreamEntityList = new ArrayList<>();
                    String streamLink = sps.getPreferenceValue("sys_topLinks", "");
                    PUtils.getLiveStreamEntity(liveStreamEntityList, streamLink);

                    String liveStream = item.getLiveStream();
                    JSONArray jsonArray = new JSONArray(liveStream);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject streamObject = jsonArray.getJSONObject(i);

                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(streamObject.getString("name"));
                        liveStreamEntity.setType(streamObject.getString("type"));
                        liveStreamEntity.setUrl(streamObject.getString("url"));
                        try {
                            liveStreamEntity.setColor(streamObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        liveStreamEntityList.add(liveStreamEntity);
                    }
                    String bottomLink = sps.getPreferenceValue("sys_bottomLinks", "");
                    PUtils.getLiveStreamEntity(liveStreamEntityList, bottomLink);


                    String vipLiveStream = item.getVipLiveStream();
                    // Passing "[]" when the VIP string is empty or null means a missing VIP value
                    // does not abort the dialog.
                    JSONArray jsonArrayVip = new JSONArray(TextUtils.isEmpty(vipLiveStream) ? "[]" : vipLiveStream);

                    List<LiveStreamEntity> vipLiveStreamEntityList = new ArrayList<>();

                    for (int i = 0; i < jsonArrayVip.length(); i++) {
                        JSONObject streamObject = jsonArrayVip.getJSONObject(i);

                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(streamObject.getString("name"));
                        liveStreamEntity.setType(streamObject.getString("type"));
                        liveStreamEntity.setUrl(streamObject.getString("url"));
                        try {
                            liveStreamEntity.setColor(streamObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        vipLiveStreamEntityList.add(liveStreamEntity);
                    }

                    // The callback body is empty, so this binder takes no action on the url chosen
                    // in the dialog.
                    LiveStreamSelectedDialog liveStreamSelectedDialog = new LiveStreamSelectedDialog(context,eventsActivity, liveStreamEntityList,vipLiveStreamEntityList, new LiveStreamSelectedDialog.Call() {

                        @Override
                        public void callback(String url) {

                        }
                    });
                    liveStreamSelectedDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if(AdCommon.getRandomAd(false)){
                        AdCommon.loadInterstitialAd(eventsActivity,false);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // Analytics sits in its own try, so a logging failure neither stops the ad
                    // step before it nor the dialog after it.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("category_name",type);
                    firebaseAnalytics.logEvent("click_stream", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The stream JSON is read from the item when the button is clicked, not when
                    // the row was bound.
                    final String  liveStream = item.getLiveStream();
                    LogUtils.t("liveStream:"+liveStream);
                    List<LiveStreamEntity> liveStreamEntityList = new ArrayList<>();
                    LogUtils.t("liveStream---999999999---0003:");
                    String streamLink = sps.getPreferenceValue("sys_topLinks", "");
                    LogUtils.t("liveStream---999999999---0004:");
                    PUtils.getLiveStreamEntity(liveStreamEntityList, streamLink);
                    LogUtils.t("liveStream---999999999---0005:");
                    // A liveStream that is null or not a JSON array throws here, the outer catch
                    // swallows the exception, and no dialog appears.
                    JSONArray jsonArray = new JSONArray(liveStream);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject streamObject = jsonArray.getJSONObject(i);

                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(streamObject.getString("name"));
                        liveStreamEntity.setType(streamObject.getString("type"));
                        liveStreamEntity.setUrl(streamObject.getString("url"));
                        try {
                            liveStreamEntity.setColor(streamObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }

                        liveStreamEntityList.add(liveStreamEntity);
                    }
                    String bottomLink = sps.getPreferenceValue("sys_bottomLinks", "");
                    PUtils.getLiveStreamEntity(liveStreamEntityList, bottomLink);



                    String vipLiveStream = item.getVipLiveStream();
                    // An empty VIP string is parsed as "[]" and yields an empty VIP list rather
                    // than an exception.
                    JSONArray jsonArrayVip = new JSONArray(TextUtils.isEmpty(vipLiveStream) ? "[]" : vipLiveStream);

                    List<LiveStreamEntity> vipLiveStreamEntityList = new ArrayList<>();

                    for (int i = 0; i < jsonArrayVip.length(); i++) {
                        JSONObject streamObject = jsonArrayVip.getJSONObject(i);

                        LiveStreamEntity liveStreamEntity = new LiveStreamEntity();
                        liveStreamEntity.setName(streamObject.getString("name"));
                        liveStreamEntity.setType(streamObject.getString("type"));
                        liveStreamEntity.setUrl(streamObject.getString("url"));
                        try {
                            liveStreamEntity.setColor(streamObject.getString("color"));
                        }catch (Exception e){
                            e.printStackTrace();
                            liveStreamEntity.setColor("");
                        }
                        vipLiveStreamEntityList.add(liveStreamEntity);
                    }

                    LiveStreamSelectedDialog liveStreamSelectedDialog = new LiveStreamSelectedDialog(context, eventsActivity,liveStreamEntityList,vipLiveStreamEntityList, new LiveStreamSelectedDialog.Call() {

                        @Override
                        public void callback(String url) {

                        }
                    });
                    liveStreamSelectedDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.btn_rl_ok_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the dialog is shown, because its rightClick reads currentItem
                // rather than the captured item.
                currentItem = item;
                PackageManager pm = eventsActivity.getPackageManager();
                // Asks PackageManager whether this package holds WRITE_CALENDAR. The granted
                // branch offers to add the reminder; the other shows a dialog whose right button
                // only sends a broadcast.
                boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_CALENDAR",context.getPackageName()));
                try {
                    if (permission) {
                        String tips_title = context.getResources().getString(R.string.dialog_no_perm);
                        String btn_text_left = context.getResources().getString(R.string.dialog_yes_perm);
                        String btn_text_right = context.getResources().getString(R.string.dialog_add_reminder);
                        SelfTipsDialogHasAd selfTipsDialogHasAd =  new SelfTipsDialogHasAd(context,tips_title,btn_text_left,btn_text_right, new SelfTipsDialogHasAd.Call(){
                            @Override
                            public void leftClick(String url) {
                                LogUtils.t("test_dialog:leftClick-arg1="+url);
                            }

                            @Override
                            public void rightClick(String url) {
                                LogUtils.t("test_dialog:rightClick-arg1="+url);
                                try {
                                    // Recomputes the id from currentItem with the same recipe used
                                    // at bind time, so the inserted id matches the isExists lookup
                                    // on the next bind.
                                    String title = context.getString(R.string.app_name)+"："+currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName();
                                    String id = MD5.get(title +TimeUtils.utcToLocal2(currentItem.getStartDate()));
                                    try {
                                        // The event title is the long title, the description uses
                                        // short names, and the start is dateToStamp of the local
                                        // start time. A ParseException is caught right here, so
                                        // the id insert and toast below still run.
                                        CalendarReminderUtils.addCalendarEvent(context,  context.getString(R.string.app_name)+"："+currentItem.getHome().getFullName() + " VS " + currentItem.getAway().getFullName()
                                                ,currentItem.getHome().getShortName() + " VS " + currentItem.getAway().getShortName(), dateToStamp(TimeUtils.utcToLocal2(currentItem.getStartDate())),0);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Once the id is stored, the next bind of this row shows the
                                    // cancel button instead of the add button.
                                    dbHelperCollect.insert(id);
                                    Toast.makeText(context, context.getString(R.string.add_remain_seccess), Toast.LENGTH_SHORT).show();
                                    itemClickListener.onupdate();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        selfTipsDialogHasAd.show();

                    } else {

                        String tips_title = context.getResources().getString(R.string.dialog_cancel_perm);
                        String btn_text_left = context.getResources().getString(R.string.dialog_ok_perm);
                        String btn_text_right = context.getResources().getString(R.string.dialog_need_Permission);
                        SelfTipsDialogHasAd selfTipsDialogHasAd =  new SelfTipsDialogHasAd(context,tips_title,btn_text_left,btn_text_right, new SelfTipsDialogHasAd.Call(){



                            @Override
                            public void leftClick(String url) {
                                LogUtils.t("test_dialog:leftClick-arg1="+url);
                            }

                            @Override
                            public void rightClick(String url) {
                                LogUtils.t("test_dialog:rightClick-arg1="+url);
                                try {
                                    // The broadcast action is MainTabNewActivity.broadcastName2,
                                    // sent through the row's context; this binder requests no
                                    // permission itself.
                                    Intent mIntent = new Intent(MainTabNewActivity.broadcastName2);
                                    context.sendBroadcast(mIntent);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        selfTipsDialogHasAd.show();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        holder.btn_rl_cancel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String tips_title = context.getResources().getString(R.string.dialog_no_perm);
                    String btn_text_left = context.getResources().getString(R.string.dialog_yes_perm);
                    String btn_text_right = context.getResources().getString(R.string.dialog_del_reminder);
                    SelfTipsDialogHasAd selfTipsDialogHasAd =  new SelfTipsDialogHasAd(context,tips_title,btn_text_left,btn_text_right, new SelfTipsDialogHasAd.Call(){
                       @Override
                       public void leftClick(String url) {
                           LogUtils.t("test_dialog:leftClick-arg1="+url);
                       }

                       @Override
                       public void rightClick(String url) {
                           LogUtils.t("test_dialog:rightClick-arg1="+url);
                           try {
                               // Built from the row's captured item, not currentItem, and without
                               // the start time, so the calendar delete matches on the title text
                               // alone.
                               String title = context.getString(R.string.app_name)+"："+item.getHome().getFullName() + " VS " + item.getAway().getFullName();
                               CalendarReminderUtils.deleteCalendarEvent(context, title);
                               // Removes the id computed at bind time, so on the next bind the add
                               // button returns.
                               dbHelperCollect.delete(id);
                               Toast.makeText(context, context.getString(R.string.delete_remain_seccess), Toast.LENGTH_SHORT).show();
                               itemClickListener.onupdate();
                           } catch (Exception e){
                               e.printStackTrace();
                           }
                       }
                   });
                    selfTipsDialogHasAd.show();

                } catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    protected void onBindViewHolder(@NonNull Events_ALL_ViewBinder.ViewHolder holder, @NonNull Events_ALL_Bean item, @NonNull List<Object> payloads) {
        // Delegates to the base binder unchanged; this class adds no payload-specific partial
        // update.
        super.onBindViewHolder(holder, item, payloads);
    }

    /**
     * Holds the views of item_events_all, looked up once when the row is inflated so each bind
     * avoids repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status_timetitle;
        private TextView tv_home_team_name;
        private TextView tv_home_team_score;
        private TextView tv_away_team_name;
        private TextView tv_away_team_score;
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
        private TextView tv_type;
        private ImageView iv_green_point;


        ViewHolder(View view) {
            super(view);
            tv_status_timetitle = view.findViewById(R.id.tv_status_timetitle);
            tv_home_team_name = view.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = view.findViewById(R.id.tv_home_team_score);
            tv_away_team_name = view.findViewById(R.id.tv_away_team_name);
            tv_away_team_score = view.findViewById(R.id.tv_away_team_score);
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
            tv_type = view.findViewById(R.id.tv_type);
            iv_green_point = view.findViewById(R.id.iv_green_point);

        }
    }
}
