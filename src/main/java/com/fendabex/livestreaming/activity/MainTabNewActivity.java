/*
 * Builds the app's main screen: a TabHost with four activity tabs, a bottom banner slot, and
 * header buttons for a payment sheet, a discussion link, display and default-page settings, rating
 * and sharing. onCreate reads preferences (ad config, uuid, last IP info), builds the tabs,
 * chooses between an own image banner and an ads banner, and may launch full-screen ads. setupView
 * also fetches the install referrer and issues request(REQUEST_CODE_FX), whose call is built in
 * doInBackground from the referrer fields, uuid and ipInfo. The settings dialogs write
 * "selectCategory" and "homepage" to preferences and send broadcastName, while a receiver for
 * broadcastName2 starts the calendar permission request. Server replies arrive in onSuccess, where
 * a newer version code leads to an APK download and install.
 */
package com.fendabex.livestreaming.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.PUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.TimeUtils;
import com.fendabex.livestreaming.util.gpPay.BottomStreetUtil;
import com.fendabex.livestreaming.util.log.Logger;
import com.fendabex.livestreaming.util.network.download.DownLoadCallback;
import com.fendabex.livestreaming.util.network.download.DownloadManager;
import com.fendabex.livestreaming.widget.SelfTipsDialogHasAd;
import com.fendabex.livestreaming.util.network.SealHttpAction;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the five header views; onClick dispatches on each view's id.
 */
public class MainTabNewActivity extends BaseTabActivity implements View.OnClickListener {
    private TabHost mTabHost;
    private RelativeLayout rl_vip, rl_discuss, rl_share, rl_star, rl_settings;
    private ImageView iv_logo;
    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; it starts at
     * 0, so the first press is always more than 2000 ms later and only shows the toast.
     */
    private long mExitTime;
    private Dialog mDialog;

    /**
     * String resource ids of the five category titles; their order fixes the index used by
     * titleLists, yourChoices and the checked arrays in the display dialog, which are sized for
     * exactly five entries.
     */
    public static int[] sTitle = new int[]{
            R.string.events_tab2,
            R.string.events_tab1,
            R.string.events_tab5,
            R.string.events_tab3,
            R.string.events_tab4,
    };


    /**
     * Row picked in the default-page dialog; it keeps its value between openings in the first
     * branch and is reset to the matched homepage row in the second.
     */
    private int yourChoice = 0;// 自选项
    /**
     * Indices into titleLists of the categories ticked in the display dialog; cleared at every
     * opening and rebuilt from the saved "selectCategory" value.
     */
    private ArrayList<Integer> yourChoices = new ArrayList<Integer>();
    private List<String> titleLists = new ArrayList<>();
    /**
     * Action sent after display or default-page settings are saved; broadcastName2 is the action
     * this activity listens for to start the calendar permission request.
     */
    public static String broadcastName = "com.zz2021.zzsports.UPDATE_CATEGORY1";
    public static String broadcastName2 = "com.zz2021.zzsports.REQUEST_PERMISSION1";



    private AdView mAdView;
    private RelativeLayout adViewContainer;
    private String linkUrl = "";
    private String imgUrl = "";
    /**
     * Banner height as a fraction of screen width: a 1080 px wide display gives 1080 * 0.2 = 216
     * px high.
     */
    private double percent = 0.2;
    private InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    private AdRequest adRequest;
    private SharedPreferencesSettings sps;

    BottomStreetUtil bottomStreetUtil;

    /**
     * Filled from the install referrer response in setupView and sent with uuid and ipInfo when
     * doInBackground handles REQUEST_CODE_FX; they keep these defaults unless the referrer
     * connection answers with code 0.
     */
    String referrerUrl = "";
    long referrerClickTime = 0;
    long appInstallTime = 0;
    boolean instantExperienceLaunched = false;

    InstallReferrerClient referrerClient;
    /**
     * Per-install id kept in preferences under "uuid"; generated once in onCreate when absent.
     */
    String uuid = "";

    private String ipInfo = "";

    /**
     * Builds the screen in a fixed order: preferences and ids first, then tabs and header
     * listeners, then banners, then full-screen ads, and last the receiver that onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        ZZApplication.getInstance().addActivity(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sps = new SharedPreferencesSettings(this);

        // Both interstitial counters are reset to zero each time this activity is created, so they
        // count only from this launch.
        sps.setPreferenceValue("bozi_all_interstitial_show_cnt", 0L);
        sps.setPreferenceValue("bozi_all_interstitial_total_cnt", 0L);

        bottomStreetUtil = new BottomStreetUtil(this);
        // A random UUID with its four dashes removed leaves 32 hex characters; saving it means
        // later launches read the same value instead of generating a new one.
        uuid = sps.getPreferenceValue("uuid", "");
        ipInfo = sps.getPreferenceValue("lastGetIpInfo", "");
        if(TextUtils.isEmpty(uuid)){
            uuid = UUID.randomUUID().toString().replaceAll("-","");
            sps.setPreferenceValue("uuid",uuid);
        }

        // Resolves the five title resources once; the dialogs show and store these resolved
        // strings, so saved categories match only while the current locale gives the same text.
        for (int i = 0; i < sTitle.length; i++) {
            titleLists.add(getString(sTitle[i]));
        }


        //获取ID
        setupView();
        rl_vip = findViewById(R.id.rl_vip);
        rl_discuss = findViewById(R.id.rl_discuss);
        rl_star = findViewById(R.id.rl_star);
        rl_share = findViewById(R.id.rl_share);
        rl_settings = findViewById(R.id.rl_settings);
        iv_logo = findViewById(R.id.iv_logo);
        //设置控件监听
        rl_vip.setOnClickListener(this);
        rl_discuss.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        rl_star.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_settings.setOnClickListener(this);

        //第三方banner或自己的banner
        adViewContainer = findViewById(R.id.adViewContainer);
        // The banner slot starts hidden; only clicks on tabs two to four make it visible.
        adViewContainer.setVisibility(View.GONE);

        // The ads banner is created in code so it can be added to adViewContainer below; its unit
        // id depends on ZZApplication.isOnline, and its ad is requested in onResume, not here.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        if (ZZApplication.isOnline) {
            mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        } else {
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }

        // Every callback here only logs or formats text; none changes the slot's content, so a
        // failed load leaves the AdView in place.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                LogUtils.t("Banner__onAdFailedToLoad:" + adError.toString());
                String errorText = adError.getMessage();
                String message = String.format("mAdView_domain: %s, code: %d, message: %s",
                        adError.getDomain(), adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdOpened() {
                LogUtils.t("onAdOpened");
            }

            @Override
            public void onAdClicked() {
                LogUtils.t("onAdClicked");
            }

            @Override
            public void onAdClosed() {
                LogUtils.t("onAdClicked");
            }
        });


        LogUtils.t("9999999999999---ZZApplication.showOurBanner=" + ZZApplication.showOurBanner);
        LogUtils.t("9999999999999---ZZApplication.showThirdBanner=" + ZZApplication.showThirdBanner);

        // With both flags set, the own banner is built first and then replaced, because the
        // third-party branch clears the container before adding mAdView.
        if (ZZApplication.showOurBanner || ZZApplication.showThirdBanner) {

            if (ZZApplication.showOurBanner) {

                String adReturn = sps.getPreferenceValue("adReturn", "");

                JSONArray sysAds = null;
                // "adReturn" must be JSON with a "sysAds" array; an empty or malformed value
                // throws, is printed, and leaves imgUrl and linkUrl as they were, empty strings on
                // a fresh activity.
                try {
                    JSONObject jsonObject = new JSONObject(adReturn);
                    sysAds = jsonObject.getJSONArray("sysAds");
                    for (int i = 0; i < sysAds.length(); i++) {
                        JSONObject sysAd = sysAds.getJSONObject(i);
                        String posi = sysAd.getString("posi");
                        // Only entries whose "posi" is the string "1" are used; with several such
                        // entries the loop keeps overwriting, so the last one wins.
                        if (!"1".equals(posi)) continue;
                        imgUrl = sysAd.getString("image");
                        linkUrl = sysAd.getString("link");
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }

                ImageView imageView = new ImageView(this);
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // The image is full screen width by width * percent, e.g. 720 px wide gives 720 *
                // 0.2 = 144 px high.
                double dHeight = width * percent;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (int) dHeight));

                Glide.with(this).load(imgUrl).into(imageView);

                //设置监听
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("link_url", linkUrl);
                            mFirebaseAnalytics.logEvent("click_own_ad", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Opens linkUrl in whatever app handles ACTION_VIEW; the analytics call
                        // above is wrapped so a logging failure cannot stop the navigation.
                        Uri uri = Uri.parse(linkUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                });

                // Clearing first keeps the container to a single banner view.
                adViewContainer.removeAllViews();
                adViewContainer.addView(imageView);
            }

            if (ZZApplication.showThirdBanner) {
                adViewContainer.removeAllViews();
                adViewContainer.addView(mAdView);
            }

        }


        // Own and third-party full-screen ads are independent; with both flags set,
        // SelfFullAdActivity is started and an interstitial is also loaded, which shows itself as
        // soon as it loads.
        if (ZZApplication.showThirdFullscreen || ZZApplication.showOurFullscreen) {

            if (ZZApplication.showOurFullscreen) {
                Intent intent = new Intent(this, SelfFullAdActivity.class);
                startActivity(intent);
            }


            if (ZZApplication.showThirdFullscreen) {
                LogUtils.t("call loadInterstitialAd");
                loadInterstitialAd();
            }

        }

        //注册监听器
        myReceiver = new MyReceiver();
        // Any broadcastName2 intent received while the activity exists starts requestPermissions2;
        // this registration and the unregister in onDestroy must stay paired.
        intentFilter = new IntentFilter();
        intentFilter.addAction(broadcastName2);
        this.registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver from onCreate; unregisterReceiver throws for a receiver that was
     * never registered, so the two calls must change together.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * A new banner request goes out on every resume while showThirdBanner is set, so returning to
     * the screen refreshes the ad; exceptions are printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ZZApplication.showThirdBanner) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private int getVersionCode() {
        // Reads this package's versionCode; returns 0 when the lookup fails, so any positive
        // server version then counts as newer.
        PackageManager manager = this.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 初始化选项卡
     */
    private void setupView() {
        // Adds four tabs tagged "tab1" to "tab4", each with an inflated icon-and-label indicator
        // and an activity as content, then replaces each indicator's click handling and starts the
        // install referrer lookup.
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup();

        TabHost.TabSpec tab1 = mTabHost
                .newTabSpec("tab1")
                .setIndicator(
                        createTabView(MainTabNewActivity.this,
                                getString(R.string.tab1), R.drawable.selector_tab_1))
                .setContent(new Intent(this, EventsActivity.class));
        mTabHost.addTab(tab1);

        TabHost.TabSpec tab2 = mTabHost
                .newTabSpec("tab2")
                .setIndicator(
                        createTabView(MainTabNewActivity.this,
                                getString(R.string.tab2), R.drawable.selector_tab_2))
                .setContent(new Intent(this, ScoreboardActivity.class));
        mTabHost.addTab(tab2);

        TabHost.TabSpec tab3 = mTabHost
                .newTabSpec("tab3")
                .setIndicator(
                        createTabView(MainTabNewActivity.this,
                                getString(R.string.tab3), R.drawable.selector_tab_3))
                .setContent(new Intent(this, StandingsActivity.class));
        mTabHost.addTab(tab3);

        TabHost.TabSpec tab4 = mTabHost
                .newTabSpec("tab4")
                .setIndicator(
                        createTabView(MainTabNewActivity.this,
                                getString(R.string.tab4), R.drawable.selector_tab_4))
                .setContent(new Intent(this, NewsActivity.class));
        mTabHost.addTab(tab4);

        // Setting a click listener on each indicator takes over the TabWidget's own tab switching,
        // so the handler must call setCurrentTabByTag itself.
        for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
            // index is 1-based to match the tags: the child at position 0 switches to "tab1".
            final int index = i + 1;
            mTabHost.getTabWidget().getChildAt(i)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            arg0.startAnimation(AnimationUtils.loadAnimation(MainTabNewActivity.this, R.anim.small_big_scale));

                            try {
                                Bundle bundle = new Bundle();
                                // The first tab hides the banner slot and logs nothing; tabs two
                                // to four show it and each log their own analytics event.
                                if(index == 1){
                                    adViewContainer.setVisibility(View.GONE);
                                }if(index == 2){
                                    adViewContainer.setVisibility(View.VISIBLE);
                                    mFirebaseAnalytics.logEvent("click_scoreboard", bundle);
                                }if(index == 3){
                                    adViewContainer.setVisibility(View.VISIBLE);
                                    mFirebaseAnalytics.logEvent("click_standings", bundle);
                                }if(index == 4){
                                    adViewContainer.setVisibility(View.VISIBLE);
                                    mFirebaseAnalytics.logEvent("click_news", bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            String token = sps.getPreferenceValue("token", "");
                            // The switch sits outside the try block, so it still happens when
                            // analytics throws.
                            mTabHost.setCurrentTabByTag("tab" + index);
                        }
                    });
        }

        // Kept in a field because the asynchronous callback needs it to read details and end the
        // connection.
        referrerClient = InstallReferrerClient.newBuilder(this).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // 0 is InstallReferrerResponse.OK; any other code leaves the referrer fields at
                // their defaults and sends no report.
                if (responseCode == 0) {
                    // Connection established.
                    try {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        // The fields are assigned before the request so doInBackground's
                        // REQUEST_CODE_FX case reads the referrer values; the connection is ended
                        // only after the request is issued.
                        referrerUrl = response.getInstallReferrer();
                        referrerClickTime = response.getReferrerClickTimestampSeconds();
                        appInstallTime = response.getInstallBeginTimestampSeconds();
                        instantExperienceLaunched = response.getGooglePlayInstantParam();
                        // report the install referrer
                        request(SealHttpAction.REQUEST_CODE_FX);
                        referrerClient.endConnection();

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * 创建选项卡
     *
     * @param context
     * @param title
     * @param res
     * @return 选项卡View
     */
    private View createTabView(final Context context, final String title, final int res) {

        // Builds one tab indicator from the shared layout: the icon from the given drawable
        // resource and the label from the title.
        final View view = LayoutInflater.from(context).inflate(
                R.layout.activity_tab_view, null);
        ImageView imageView = view.findViewById(R.id.tab_widget_icon);
        imageView.setImageResource(res);
        TextView textView = view.findViewById(R.id.tab_widget_content);
        textView.setText(title);

        return view;
    }

    //决定返回事件触发条件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Double-back exit: only ACTION_DOWN of BACK is handled, every other event goes to super.
        // A press at 10000 ms shows the toast and stores 10000; another at 11500 ms is 1500 ms
        // later, within 2000, so the app exits; one at 12500 ms would instead show the toast
        // again.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getString(R.string.press_back_again),
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                try {
                    Bundle bundle = new Bundle();
                    String currTime =  TimeUtils.getCurrTime_sss();
                    bundle.putString("exit_time", currTime);
                    mFirebaseAnalytics.logEvent("exit_app", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finishAll runs on the application object that this activity joined through
                // addActivity in onCreate.
                ZZApplication.getInstance().finishAll();
            }
            // Returning true consumes the down event in both branches, so the default back
            // handling never sees it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the call for a request id: REQUEST_CODE_FX sends the referrer fields, uuid and ipInfo
     * through action.syncInstaller; every other id, REQUEST_CODE_UPDATE included, yields null, and
     * onSuccess skips null results.
     */
    @Override
    public Object doInBackground(int requestId, String id) {

        switch (requestId) {
            case SealHttpAction.REQUEST_CODE_FX:
                return action.syncInstaller(this.referrerUrl, this.referrerClickTime, this.appInstallTime, this.instantExperienceLaunched, this.uuid, this.ipInfo);

            default:
                return null;
        }
    }

    /**
     * Issues the version check request; a non-null reply for it is parsed in onSuccess under
     * REQUEST_CODE_UPDATE.
     */
    public void doUpdateVersion() {
        request(SealHttpAction.REQUEST_CODE_UPDATE);

    }

    @Override
    public void onFailure(int requestId, int errorCode, Object errorInfo) {

    }

    public boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() != 0;
    }

    /**
     * Every branch except rl_vip first logs an analytics event inside its own try block, so a
     * logging failure never blocks the action that follows.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_vip:
                // The payment sheet belongs to bottomStreetUtil, created once in onCreate.
                bottomStreetUtil.show();
                break;
            case R.id.rl_discuss:
                try {
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("click_disqus", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The discussion address comes from a string resource and is opened with
                // ACTION_VIEW.
                Uri uri = Uri.parse(getString(R.string.disqus_url));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.iv_logo:
                try {
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("click_display_setting", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Display settings: a multi-choice list of the five categories; on Ok the ticked
                // titles are saved space-separated under "selectCategory" and broadcastName is
                // sent.
                AlertDialog.Builder multiChoiceDialog =
                        new AlertDialog.Builder(this);
                multiChoiceDialog.setTitle("Display Settings");
                // Cleared before rebuilding so indices from an earlier cancelled dialog do not
                // carry over.
                yourChoices.clear();

                String shownCategories = sps.getPreferenceValue("selectCategory", "").trim();
                // An empty saved value means nothing was stored yet, so all five categories are
                // shown ticked and all five indices start in yourChoices.
                if (TextUtils.isEmpty(shownCategories)) {

                    final String[] playerItems = new String[titleLists.size()];
                    boolean[] checkedItems = new boolean[]{true, true, true, true, true};
                    for (int i = 0; i < titleLists.size(); i++) {
                        playerItems[i] = titleLists.get(i);
                        yourChoices.add(i);
                    }

                    multiChoiceDialog.setMultiChoiceItems(playerItems, checkedItems,

                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which, boolean isChecked) {
                                    // Boxing which into an Integer makes remove(item) call
                                    // List.remove(Object), which removes that value; an int
                                    // argument would remove by position instead.
                                    Integer item = which;
                                    if (isChecked) {
                                        if (!yourChoices.contains(item)) {
                                            yourChoices.add(item);
                                        }
                                    } else if (yourChoices.contains(item)) {
                                        yourChoices.remove(item);
                                    }

                                }
                            });

                    // 设置对话框的按钮
                    multiChoiceDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            // Titles are joined in the order their indices sit in yourChoices, not
                            // display order: unticking index 1 and ticking it again gives [0, 2,
                            // 3, 4, 1], so title 1 is saved last.
                            int cnt = yourChoices.size();
                            String selectedCategory = "";

                            for (int i = 0; i < cnt; i++) {
                                int index = yourChoices.get(i);
                                String category = playerItems[index];
                                selectedCategory += category + " ";
                            }
                            // Unticking everything here saves an empty string, which the next
                            // opening treats as nothing saved and shows all five ticked again.
                            sps.setPreferenceValue("selectCategory", selectedCategory.trim());

                            // The intent carries no extras; the new value exists only in
                            // preferences.
                            Intent intent = new Intent(broadcastName);
                            sendBroadcast(intent);

                        }
                    }
                    );
                } else {

                    // The saved value is split on single spaces and each title is compared with
                    // every token, so a title is ticked only when it equals a whole token; tokens
                    // matching titles 3 and 0 give yourChoices [0, 3], because the outer loop
                    // walks titles in order.
                    String[] selectCategories = shownCategories.split(" ");

                    final String[] playerItems = new String[titleLists.size()];

                    for (int i = 0; i < titleLists.size(); i++) {

                        playerItems[i] = titleLists.get(i);

                        for (int j = 0; j < selectCategories.length; j++) {

                            if (titleLists.get(i).equals(selectCategories[j])) {
                                yourChoices.add(i);
                            }

                        }

                    }

                    // Five slots and a loop bound of 5 match the five entries of sTitle; each
                    // index found in yourChoices is marked true.
                    boolean[] checkedItems = new boolean[]{false, false, false, false, false};
                    for (int i = 0; i < 5; i++) {

                        if (yourChoices.contains(i)) {
                            checkedItems[i] = true;
                        } else {
                            checkedItems[i] = false;
                        }


                    }

                    multiChoiceDialog.setMultiChoiceItems(playerItems, checkedItems,

                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which, boolean isChecked) {
                                    Integer item = which;
                                    if (isChecked) {
                                        if (!yourChoices.contains(item)) {
                                            yourChoices.add(item);
                                        }
                                    } else if (yourChoices.contains(item)) {
                                        yourChoices.remove(item);
                                    }

                                }
                            });

                    // 设置对话框的按钮
                    multiChoiceDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            int cnt = yourChoices.size();

                            String selectedCategory = "";

                            for (int i = 0; i < cnt; i++) {

                                int index = yourChoices.get(i);
                                String category = playerItems[index];
                                selectedCategory += category + " ";
                            }

                            // An empty selection is refused with a toast and nothing is saved or
                            // sent; the dialog still closes, as the positive button dismisses it.
                            if (TextUtils.isEmpty(selectedCategory)){
                                Toast.makeText(MainTabNewActivity.this, getString(R.string.options_must_one), Toast.LENGTH_SHORT).show();
                            }else{
                                sps.setPreferenceValue("selectCategory", selectedCategory.trim());

                                Intent intent = new Intent(broadcastName);
                                sendBroadcast(intent);
                            }

                        }
                    }
                    );

                }

                // Cancel only closes the dialog; nothing is saved, and yourChoices keeps its edits
                // until the next opening clears it.
                multiChoiceDialog.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            case R.id.rl_star:
                try {
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("click_rate", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rating dialog: only the neutral button acts, opening the rating page through
                // PUtils.openAppRating; the other two only close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.star_title)).setMessage(getString(R.string.star_content));
                builder.setNeutralButton(getString(R.string.star_rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PUtils.openAppRating(MainTabNewActivity.this);
                    }
                });
                builder.setPositiveButton(getString(R.string.star_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton(getString(R.string.star_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.rl_share:
                try {
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("click_share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shares plain text through the system chooser: the share words followed by the
                // share URL.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareWords = ZZApplication.shareWords;
                String shareUrl = ZZApplication.shareUrl;
                // Server-provided words or URL are replaced by built-in defaults when empty or the
                // literal text "null".
                if (shareWords.isEmpty() || shareWords.equals("null")) {
                    shareWords = "Let me recommend you a free app to watch HD live stream of NBA NFL NHL MLB NCAAF.";
                }
                if (shareUrl.isEmpty() || shareUrl.equals("null")) {
                    // The default URL starts with a newline so it lands on its own line under the
                    // words; a server URL is appended with no separator.
                    shareUrl = "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                }
                intent.putExtra(Intent.EXTRA_TEXT, shareWords + shareUrl);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                break;


            case R.id.rl_settings:
                try {
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("click_setting", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Default-page dialog: a single choice saved under "homepage"; its rows depend on
                // whether display settings were ever saved.
                AlertDialog.Builder selectHomePageDialog =
                        new AlertDialog.Builder(this);
                selectHomePageDialog.setTitle("Default Settings");

                // With no saved categories all five titles are offered; otherwise only the saved
                // ones, in their saved order.
                String selectCategory = sps.getPreferenceValue("selectCategory", "").trim();
                LogUtils.t("8888888-001---seletCategory:" + selectCategory);


                if (TextUtils.isEmpty(selectCategory)) {

                    final String[] items = new String[titleLists.size()];
                    for (int i = 0; i < titleLists.size(); i++) {
                        items[i] = titleLists.get(i);
                    }

                    // yourChoice is both the preselected row and the last tapped row, so Ok reads
                    // whatever was tapped last.
                    selectHomePageDialog.setSingleChoiceItems(items, yourChoice, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            yourChoice = which;
                        }
                    });
                    // 设置对话框的按钮
                    selectHomePageDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            String chosenPage = items[yourChoice];
                            LogUtils.t("8888888-001---homepage:" + chosenPage);

                            sps.setPreferenceValue("homepage", chosenPage);

                            Intent intent = new Intent(broadcastName);
                            sendBroadcast(intent);

                        }
                    }
                    );

                    // This runs while the dialog is being built, so "homepage" is written with the
                    // preselected title before any button is pressed; with yourChoice 0 that is
                    // titleLists.get(0), and Cancel does not undo it.
                    String chosenPage = items[yourChoice];
                    LogUtils.t("8888888-002---homepage:" + chosenPage);

                    sps.setPreferenceValue("homepage", chosenPage);

                } else {

                    // The rows are the space-split saved categories, so row indices refer to
                    // selectCategories, not titleLists.
                    String[] selectCategories = selectCategory.trim().split(" ");

                    String homepage = sps.getPreferenceValue("homepage", "");
                    LogUtils.t("7777777-001---homepage:" + homepage);
                    // Starts at 0 and moves to the saved homepage's position; if the homepage is
                    // not among the saved categories, the first row is preselected. Saved tokens
                    // "X Y Z" with homepage "Y" give yourChoice 1.
                    yourChoice = 0;
                    for (int i = 0; i < selectCategories.length; i++) {
                        if (homepage.equals(selectCategories[i])) {
                            yourChoice = i;
                        }
                    }

                    selectHomePageDialog.setSingleChoiceItems(selectCategories, yourChoice, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            yourChoice = which;
                        }
                    });
                    // 设置对话框的按钮
                    selectHomePageDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            // The rows are exactly selectCategories, so yourChoice, set only from
                            // those rows or the loop above, stays within its bounds.
                            String chosenPage = selectCategories[yourChoice];

                            sps.setPreferenceValue("homepage", chosenPage);

                            Intent intent = new Intent(broadcastName);
                            sendBroadcast(intent);

                        }
                    }
                    );

                }

                // Cancel closes without saving in the second branch; in the first branch the write
                // above has already happened.
                selectHomePageDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

                break;
        }
    }









    /**
     * Shows a tips dialog about the calendar permission; its right button asks again through
     * requestPermissions2, and the left only logs. Any failure to build or show it is printed and
     * ignored.
     */
    private void showRemainDialog() {
        try {
            String noPerm = getResources().getString(R.string.dialog_no_perm);
            final String yesPerm  = getResources().getString(R.string.dialog_yes_perm);
            String content  = getResources().getString(R.string.dialog_content_Permission);

            new SelfTipsDialogHasAd(this, noPerm, yesPerm, content, new SelfTipsDialogHasAd.Call() {
                @Override
                public void leftClick(String arg1) {
                    LogUtils.t("test_dialog:leftClick-arg1=" + arg1);

                }

                @Override
                public void rightClick(String arg1) {
                    LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
                    try{
                        // This can lead back to this dialog when the permission is denied again
                        // with a rationale, so the two can repeat until the user grants it or the
                        // rationale stops.
                        requestPermissions2();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles server replies by request id; null results are skipped and only REQUEST_CODE_UPDATE
     * and REQUEST_CODE_GetUserData are parsed. Each reply must be a JSON string with an integer
     * "code"; anything else throws inside the try and is printed.
     */
    @Override
    public void onSuccess(int requestId, Object resultInfo) {
        if (resultInfo != null) {
            switch (requestId) {

                // version update check
                case SealHttpAction.REQUEST_CODE_UPDATE:
                    try {
                        String returnStr = (String) resultInfo;
                        JSONObject jsonObject = new JSONObject(returnStr);
                        int returnCode = jsonObject.getInt("code");

                        if (returnCode == 200) {

                            JSONArray infoArray = jsonObject.getJSONArray("data");

                            // Only the first element of "data" is read, and its "versionCode" is a
                            // string parsed as int: "15" against an installed 14 opens the update
                            // dialog, "14" does not.
                            if (infoArray != null && infoArray.length() > 0) {

                                JSONObject versionInfo = infoArray.getJSONObject(0);

                                String versionCode = versionInfo.getString("versionCode");
                                int oldVersionCode = getVersionCode();

                                // A non-numeric versionCode throws NumberFormatException, caught
                                // below, so no dialog appears.
                                if (Integer.parseInt(versionCode) > oldVersionCode) {
                                    String downloadUrl = versionInfo.getString("downloadUrl");
                                    String updateContent  = versionInfo.getString("updateContent");

                                    showUpdateDialog(downloadUrl, versionCode, updateContent);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;


                // user info
                case SealHttpAction.REQUEST_CODE_GetUserData:
                    try {
                        String returnStr = (String) resultInfo;
                        JSONObject jsonObject = new JSONObject(returnStr);
                        int returnCode = jsonObject.getInt("code");

                        if (returnCode == 200) {

                            // All nine fields are read before any is stored, so a missing key or
                            // wrong type throws before the first write and leaves preferences
                            // untouched.
                            JSONObject userInfo = jsonObject.getJSONObject("data");
                            // Integer fields are concatenated with "" so every value is stored as
                            // a String.
                            String userCode = userInfo.getInt("userCode") + "";
                            String userPhone = userInfo.getString("userPhone");
                            String userName = userInfo.getString("userName");
                            String userPlat = userInfo.getString("userPlat");
                            String openId = userInfo.getString("openId");
                            String pId = userInfo.getInt("pId") + "";
                            String userGold = userInfo.getInt("userGold") + "";
                            String userBalance = userInfo.getInt("userBalance") + "";
                            String userPushNo = userInfo.getString("userPushNo");

                            sps.setPreferenceValue("userCode", userCode);
                            sps.setPreferenceValue("userPhone", userPhone);
                            sps.setPreferenceValue("userName", userName);
                            sps.setPreferenceValue("userPlat", userPlat);
                            sps.setPreferenceValue("openId", openId);
                            sps.setPreferenceValue("pId", pId);
                            sps.setPreferenceValue("userGold", userGold);
                            sps.setPreferenceValue("userBalance", userBalance);
                            sps.setPreferenceValue("userPushNo", userPushNo);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * Path of the downloaded APK: set in the download success callback and read by startInstall,
     * which runs right after it is set.
     */
    private String apkFilePath;
    /**
     * Set true by progress updates and back to false on success or failure.
     */
    private boolean isLoading = false;

    /**
     * 展示更新对话框
     *
     * @param downloadUrl 下载的地址
     * @param versionCode 版本号
     */
    private void showUpdateDialog(final String downloadUrl, String versionCode, String updateContent) {
        // Non-cancelable update prompt whose only button starts the download; the message falls
        // back to a built-in text when updateContent is empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(TextUtils.isEmpty(updateContent) ? "发现新版本，请更新" : updateContent);
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh progress dialog per click; it first appears with the first
                        // onLoading call, not when the download starts.
                        final ProgressDialog mProgressDialog = new ProgressDialog(MainTabNewActivity.this);
                        mProgressDialog.setTitle("提示");
                        mProgressDialog.setMessage("下载中, 请稍后...");
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(false);

                        DownLoadCallback downLoadCallback = new DownLoadCallback() {
                            @Override
                            public void onSuccess(String url, String filePath) {
                                super.onSuccess(url, filePath);

                                // On success the progress dialog is dismissed, the path is stored,
                                // and installation starts at once.
                                isLoading = false;
                                Logger.e("xxx", "onSuccess=" + url + "/" + filePath);
                                mProgressDialog.dismiss();

                                apkFilePath = filePath;

                                startInstall();

                            }

                            @Override
                            public void onFailure(String url, String errorMsg) {
                                super.onFailure(url, errorMsg);
                                isLoading = false;
                                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT)
                                        .show();
                                mProgressDialog.dismiss();

                            }

                            @Override
                            public void onLoading(String url, int count, int current) {
                                super.onLoading(url, count, current);

                                Logger.e("xxx", "bytesWritten/totalSize=" + count + "/" + current);

                                final int showCount = count;
                                final int showCurrent = current;
                                // On every update the dialog's max comes from the third callback
                                // argument and its progress from the second, and show is called
                                // again.
                                mProgressDialog.setMax(showCurrent);
                                mProgressDialog.show();
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.setProgress(showCount);
                                isLoading = true;
                            }
                        };

                        // The callback is attached before addHandler so progress and results for
                        // this URL reach this dialog.
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        downloadManager.setDownLoadCallback(downLoadCallback);
                        downloadManager.addHandler(downloadUrl);

                    }
                });

        builder.show();
    }



    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;

    //接收一个自定义广播
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Every intent reaching this receiver starts the permission request; its filter admits
            // only broadcastName2.
            requestPermissions2();

        }
    }

    /**
     * Requests calendar read and write; requestEach emits one result per permission, so the tips
     * dialog can open once for each permission denied with a rationale.
     */
    public void requestPermissions2() {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(permissions) //权限名称
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        if (!permission.granted && permission.shouldShowRequestPermissionRationale) {
                            // Shown only for a denial while the system would still show a
                            // rationale; a denial without rationale shows nothing.
                            showRemainDialog();
                        }
                    }
                });
    }

    /**
     * Hands apkFilePath to the package installer; apkFilePath must already hold the path from the
     * download success callback.
     */
    private void startInstall() {
        // 给目标应用一个临时的授权
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.zz2021.zzsports.provider", new File(apkFilePath));
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Below N a plain file URI is used, and NEW_TASK is added only on this path.
            uri = Uri.fromFile(new File(apkFilePath));
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The APK MIME type makes the system pick the package installer for this intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        startActivity(intent);
    }


    //google大屏广告相关---9999999999999
    public void loadInterstitialAd() {
        // Loads one interstitial with a unit id chosen by ZZApplication.isOnline and shows it as
        // soon as it loads; the ad stays in mInterstitialAd until it is dismissed or fails to
        // show.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                ZZApplication.isOnline ? "YOUR_INTERSTITIAL_AD_UNIT_ID" : "ca-app-pub-3940256099942544/1033173712",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // Showing happens right on load; nothing later in this activity triggers
                        // showAd.
                        showAd();

                        // Both end callbacks clear mInterstitialAd so showAd cannot show the same
                        // ad twice.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        // A load failure clears the reference, so a later showAd does nothing.
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                    }
                });

    }

    /**
     * Shows the loaded interstitial if there is one; with a null reference, before a load or after
     * dismissal, it does nothing.
     */
    public void showAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }




}
