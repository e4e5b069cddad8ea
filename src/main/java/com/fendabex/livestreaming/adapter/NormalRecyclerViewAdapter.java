/*
 * Binds live-stream entries to list rows and, when a row is tapped, opens the stream, sometimes
 * after a tips dialog or an interstitial ad. onHolder shows either a plain button or a colored
 * text view, depending on whether the entry's color starts with "#", and gives both the same click
 * listener. open_livesStream logs a "click_stream" analytics event and then either opens the
 * stream at once or shows a loading dialog and requests an ad. In the ad case, the ad callback and
 * a 2100 ms timeout share the progressDialog field and two one-element flag arrays to decide which
 * of them dismisses the dialog and opens the stream.
 */
package com.fendabex.livestreaming.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.ad.AdCommon;
import com.fendabex.livestreaming.util.entity.LiveStreamEntity;
import com.fendabex.livestreaming.widget.SelfTipsDialogHasAdLiveStream;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class NormalRecyclerViewAdapter extends BaseRecAdapter<LiveStreamEntity, DialogGuide1ViewHolder> {

    /**
     * Created on the first bind and then reused by every row and listener, since the listener
     * reads it when tapped.
     */
    private SharedPreferencesSettings sps;
    /**
     * Shared by the ad callback and the timeout runnable; each dismisses it and sets it to null,
     * so whichever runs second skips the dismiss.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Used to host the loading dialog and the interstitial load; the stream intents use the base
     * adapter's context instead.
     */
    Activity cur_activity = null;


    public NormalRecyclerViewAdapter(List<LiveStreamEntity> list, Activity act) {
        super(list);
        cur_activity = act;
    }

    @Override
    public DialogGuide1ViewHolder onCreateHolder() {
        return new DialogGuide1ViewHolder(getViewByRes(R.layout.item_resource_stream));
    }

    /**
     * Picks a row style from the entry's color and attaches one listener that routes taps through
     * the tips dialog or straight to open_livesStream.
     */
    @Override
    public void onHolder(DialogGuide1ViewHolder holder, final LiveStreamEntity bean, int position) {

        if (sps == null) {
            sps = new SharedPreferencesSettings(context);
        }

        // 设置监听
        final View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                try {
                    // Only an empty color takes the dialog path, so a color such as "red" is drawn
                    // as a button but opens without the dialog.
                    if (bean.getColor().isEmpty()) {
                        // The default of false means the dialog appears until the user ticks its
                        // "show again" option.
                        boolean ad_tips_showAgain = sps.getPreferenceValue("ad_tips_showAgain", false);
                        LogUtils.t("View.OnClickListener clickListener:ad_tips_showAgain:" + ad_tips_showAgain);
                        if (ad_tips_showAgain) {
                            LogUtils.t("test_dialog:000-ad_tips_showAgain=" + ad_tips_showAgain);
                            try {
                                open_livesStream(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Only rightClick opens the stream; leftClick just logs, so the tap
                            // ends there.
                            new SelfTipsDialogHasAdLiveStream(context, "", "", "", new SelfTipsDialogHasAdLiveStream.Call() {
                                @Override
                                public void leftClick(String arg1) {
                                    LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
                                }

                                @Override
                                public void rightClick(String arg1) {
                                    LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                                    try {
                                        open_livesStream(bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void showAgain(boolean isChecked) {
                                    try {
                                        LogUtils.t("test_dialog:showAgain-isChecked=" + isChecked);
                                        // Stores the checkbox state, so a true value makes later
                                        // taps skip the dialog.
                                        sps.setPreferenceValue("ad_tips_showAgain", isChecked);
                                        boolean ad_tips_showAgain = sps.getPreferenceValue("ad_tips_showAgain", false);
                                        LogUtils.t("View.OnClickListener clickListener:ad_tips_showAgain:" + ad_tips_showAgain);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        }
                    } else {
                        try {
                            open_livesStream(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        // The color must be non-null, because isEmpty is called on it directly.
        String color= bean.getColor();
        if(color.isEmpty() || !color.startsWith("#")){
            // Each branch sets both visibilities, so a reused row does not keep the other view
            // showing.
            holder.btn_name.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.GONE);
            holder.btn_name.setText(bean.getName());
            holder.btn_name.setOnClickListener(clickListener);

        }else {
            holder.btn_name.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(bean.getName());
            // "#FF0000" renders the name in red; a malformed value such as "#12" leaves the
            // default text color.
            try {
                holder.tv_name.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            holder.tv_name.setOnClickListener(clickListener);
        }

    }


    /**
     * Logs the tap, then opens the stream directly, or after an ad or a timeout. Type "1" sends
     * the URL to an ACTION_VIEW intent, type "2" opens ProgressWebActivity with title and url
     * extras, and any other type opens nothing.
     */
    public void open_livesStream(final LiveStreamEntity bean) {

        try {
            // An analytics failure is only printed, and the method still goes on to open the
            // stream.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
            Bundle params = new Bundle();
            params.putString("type", bean.getType());
            params.putString("link_url", bean.getUrl());
            mFirebaseAnalytics.logEvent("click_stream", params);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }


        try {
            // 广告是否成功显示了
            boolean[] ad_has_show_flag = new boolean[1];
            // Set when the timeout has opened the stream, so closing a late ad does not open it again.
            boolean[] stream_opened = new boolean[1];
            ad_has_show_flag[0] = false;

            boolean showAd = true;
            String color = bean.getColor();
            // 有颜色的条目不显示广告
            if (!color.isEmpty() && color.startsWith("#")) {
                showAd = false;
            }

            if (showAd) {
                boolean isOK = false;
                try {
                    // If getRandomAd returns true, a loading dialog is shown and an ad is tried.
                    // If it throws, isOK is reset to false and the stream opens directly.
                    isOK = AdCommon.getRandomAd(false);
                    if (isOK) {
                        LogUtils.t("progressDialog_00001");
                        progressDialog = ProgressDialog.show(cur_activity,
                                "", "loading...", true);
                        LogUtils.t("progressDialog_00002");
                    }
                } catch (Exception e) {
                    isOK = false;
                    e.printStackTrace();
                }

                if (isOK) {
                    try {
                        // The callback only records flag 3, which marks the ad as shown. Flag 0
                        // dismisses the dialog and opens the stream. Other flag values are only
                        // logged.
                        AdCommon.loadInterstitialAd(cur_activity, false, new AdCommon.onAdClickListener() {
                            @Override
                            public void AfterShowAd(int flag) {
                                LogUtils.t("AfterShowAd：flag=" + flag);
                                if (flag == 3) {//显示了广告
                                    ad_has_show_flag[0] = true;
                                }
                                // Closing the ad dismisses the loading dialog and opens the
                                // stream, unless the timeout already opened it.
                                if (flag == 0 && !stream_opened[0]) {
                                    LogUtils.t("01--点击了关闭广告");
                                    if (progressDialog != null) {
                                        try {
                                            LogUtils.t("02--关闭进度条");
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        LogUtils.t("03--打开直播源");
                                        // This is the same type dispatch as the direct and timeout
                                        // paths: "1" goes to an external viewer, "2" goes to
                                        // ProgressWebActivity.
                                        if ("1".equals(bean.getType())) {
                                            bean.getName();
                                            Uri uri = Uri.parse(bean.getUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            context.startActivity(intent);
                                        } else if ("2".equals(bean.getType())) {
                                            Intent intent = new Intent(context, ProgressWebActivity.class);
                                            intent.putExtra("title", bean.getName());
                                            intent.putExtra("url", bean.getUrl());
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No ad was chosen, so control falls into the direct-open branch below.
                    showAd = false;
                }
            }

            // Colored entries, and taps where no ad is chosen, open the stream straight away, with
            // no dialog and no timeout.
            if (showAd == false) {
                LogUtils.t("00--不需要显示广告");
                try {
                    if ("1".equals(bean.getType())) {
                        bean.getName();
                        Uri uri = Uri.parse(bean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else if ("2".equals(bean.getType())) {
                        Intent intent = new Intent(context, ProgressWebActivity.class);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("url", bean.getUrl());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //超时
                new Handler().postDelayed(

                        new Runnable() {
                            public void run() {
                                LogUtils.t("0000000000加载广告超时");
                                // Flag 3 having arrived means the ad is on screen, so opening the
                                // stream is left to the ad's close callback.
                                if (ad_has_show_flag[0] == false) {
                                    LogUtils.t("0000000000加载广告超时--没有显示广告");
                                    stream_opened[0] = true;
                                    if (progressDialog != null) {
                                        try {
                                            LogUtils.t("0000000000加载广告超时--关闭进度条");
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        LogUtils.t("0000000000加载广告超时--打开直播源");
                                        if ("1".equals(bean.getType())) {
                                            bean.getName();
                                            Uri uri = Uri.parse(bean.getUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            context.startActivity(intent);
                                        } else if ("2".equals(bean.getType())) {
                                            Intent intent = new Intent(context, ProgressWebActivity.class);
                                            intent.putExtra("title", bean.getName());
                                            intent.putExtra("url", bean.getUrl());
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },

                        2100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
