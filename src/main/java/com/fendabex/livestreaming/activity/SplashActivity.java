/*
 * Runs the launch screen: it logs an app-start analytics event, then makes a two-step network
 * chain before it opens the main tab screen. start() either requests IP info or reuses the value
 * cached earlier that day, and the results come back through onSuccess and onFailure. The system
 * data response is stored in preferences and in static fields of ZZApplication. start(boolean)
 * then compares the installed version code with the advertised one and either shows a blocking
 * update dialog or moves on to MainTabNewActivity. The ipInfo field carries the IP result from
 * start() or onSuccess into the system data request built in doInBackground.
 */
package com.fendabex.livestreaming.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.ScreenUtil;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.StatusBarCompat;
import com.fendabex.livestreaming.util.TimeUtils;
import com.fendabex.livestreaming.widget.SelfTipsDialog;
import com.fendabex.livestreaming.widget.SelfTipsDialogHasAd;
import com.fendabex.livestreaming.util.network.SealHttpAction;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity{

    /**
     * Links the requestPermissions call in requestBasicPermission to its case in
     * onRequestPermissionsResult.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 10001;

    boolean isFirstRun = true;

    private SharedPreferencesSettings settings;
    /**
     * Set from the required "adType" key of the system data response in onSuccess.
     */
    private String adType;
    private FrameLayout mSplashContainer;
    private ImageView iv_logo;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalash);
        // Registers this screen with the application, so that the static start(Context) can close
        // it through finishAll.
        ZZApplication.getInstance().addActivity(SplashActivity.this);
        setHeadVisibility(View.GONE);
        StatusBarCompat.setStatusBarColor(SplashActivity.this, Color.parseColor("#FFFFFF"));
        StatusBarCompat.translucentStatusBar(SplashActivity.this, true);
        settings=new SharedPreferencesSettings(this);

        mSplashContainer = findViewById(R.id.mSplashContainer);
        iv_logo = findViewById(R.id.iv_logo);
        Glide.with(this).load(R.drawable.ic_launcher).into(iv_logo);

        //Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The analytics event is wrapped so that a failure in logging or in time formatting cannot
        // stop startup.
        try{
            Bundle bundle = new Bundle();
            bundle.putString("start_time", TimeUtils.getCurrTime_sss());
            mFirebaseAnalytics.logEvent("start_app", bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
        //Firebase


        isFirstRun = true;

        // Stores the version code early; start(boolean) reads it again before comparing it with
        // the update version.
        ZZApplication.cur_versionCode = getVersionCode();
        LogUtils.i("99999--Token:" + FirebaseInstanceId.getInstance().getToken());

        // Starts the request chain as the last step of onCreate, after settings has been created,
        // because start() reads it.
        start();
    }

    /**
     * Maps a request code to its action call and returns that call's result. The system data call
     * sends this.ipInfo, so the IP value must be set before REQUEST_CODE_AD is requested. Any
     * other code returns null.
     */
    @Override
    public Object doInBackground(int what, String id) {
        switch (what) {
            // IP info request
            case SealHttpAction.REQUEST_CODE_IP:
                return action.getIpApi();
            // system data request
            case SealHttpAction.REQUEST_CODE_AD:
                return action.getSysData(this.ipInfo);
            default:
                return null;
        }
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            LogUtils.t("launchAppDetail:0001:" + appPkg);
            LogUtils.t("launchAppDetail:0002:" + marketPkg);
            if (TextUtils.isEmpty(appPkg))
                return;

            LogUtils.t("launchAppDetail:0003:");

            Uri uri = Uri.parse("market://details?id=" + appPkg);

            LogUtils.t("launchAppDetail:0004:");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);
            if(!TextUtils.isEmpty(marketPkg))
                marketIntent.setPackage(marketPkg);

            LogUtils.t("launchAppDetail:0005:");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            LogUtils.t("launchAppDetail:0006:");
            startActivity(marketIntent);
            LogUtils.t("launchAppDetail:0007:");
        }
        catch (Exception e) {
            e.printStackTrace();
            LogUtils.t("launchAppDetail:0008:");
        }
    }

    /**
     * A failed IP lookup still goes on to the system data request, so that step does not depend on
     * it. Any other failure goes straight to start(false), so the screen still moves on.
     */
    @Override
    public void onFailure(int what, int states, Object obj) {
        switch (what) {
            case SealHttpAction.REQUEST_CODE_IP:
                request(SealHttpAction.REQUEST_CODE_AD);
                break;
            default:
                start(false);
                break;
        }
    }

    /**
     * Checks every result. The first denial shows the explanation dialog and returns without
     * starting. If every result is granted, or the array is empty, start() runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case BASIC_PERMISSION_REQUEST_CODE:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        showRemainDialog();
                        return;
                    }
                }
                start();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.t("onResume:00002");
    }

    /**
     * Returns 0 when the package info lookup throws NameNotFoundException.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try{
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            versionCode = packageInfo.versionCode;
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onSuccess(int what, Object obj) {
        // A null result for the IP request still moves on to the system data request. A null
        // result for REQUEST_CODE_AD falls through to start(false).
        if (null == obj) {
            switch (what) {
                case SealHttpAction.REQUEST_CODE_AD:
                    break;
                case SealHttpAction.REQUEST_CODE_IP:
                    request(SealHttpAction.REQUEST_CODE_AD);
                    return;
                default:
                    break;
            }
        } else {
            switch (what) {
                case SealHttpAction.REQUEST_CODE_IP:
                    try {
                        // A non-String result throws here, so neither the IP info nor its date is
                        // cached, but REQUEST_CODE_AD is still requested below.
                        this.ipInfo = (String) obj;

                        // The date is saved beside the IP info, so a later start() on the same day
                        // skips the IP request and reads the cached value.
                        String lastGetDate = TimeUtils.getCurrDate();
                        settings.setPreferenceValue("lastGetIpInfoTime", lastGetDate);
                        settings.setPreferenceValue("lastGetIpInfo", this.ipInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not caching succeeded, so the chain always reaches the
                    // system data request.
                    request(SealHttpAction.REQUEST_CODE_AD);
                    return;
                case SealHttpAction.REQUEST_CODE_AD:


                    try {
                        // The raw response is saved before parsing, so it is kept even when the
                        // JSON below turns out to be invalid.
                        String systemData = (String) obj;
                        settings.setPreferenceValue("adReturn", systemData);

                        JSONObject systemJson = new JSONObject(systemData);

                        //purchaseProducts
                        {
                            // Not wrapped in its own try, so a missing "purchaseProducts" array
                            // jumps to the outer catch, skips all later parsing and ends at
                            // start(false) through the break below.
                            String purchaseProducts = systemJson.getJSONArray("purchaseProducts").toString();
                            settings.setPreferenceValue("purchaseProducts", purchaseProducts);
                        }
                        //topLinks
                        {
                            // Each optional section has its own try, so a missing key leaves that
                            // preference at its earlier value and parsing goes on.
                            try {
                                String topLinks = systemJson.getJSONArray("topLinks").toString();
                                settings.setPreferenceValue("sys_topLinks", topLinks);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        //bottomLinks
                        {
                            try {
                                String bottomLinks = systemJson.getJSONArray("bottomLinks").toString();
                                settings.setPreferenceValue("sys_bottomLinks", bottomLinks);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        //newestVersion
                        {
                            try {
                                // "newestVersion" holds JSON inside a string, so it is parsed a
                                // second time. If an earlier key here is missing, the later update
                                // fields keep their previous values.
                                String newestVersion = systemJson.getString("newestVersion");
                                JSONObject newestVersionObj = new JSONObject(newestVersion);
                                ZZApplication.update_versionCode = newestVersionObj.getInt("versionCode");
                                ZZApplication.update_forceUpdate = newestVersionObj.getBoolean("forceUpdate");
                                ZZApplication.update_downloadUrl = newestVersionObj.getString("downloadUrl");
                                // A literal "null" string becomes empty, so the update button
                                // falls back to the store page. For example, downloadUrl "null"
                                // becomes "", and the button opens the store link for this
                                // package.
                                if(ZZApplication.update_downloadUrl.equals("null"))
                                    ZZApplication.update_downloadUrl = "";
                                LogUtils.t("ZZApplication.update_versionCode:"+ZZApplication.update_versionCode);
                                LogUtils.t("ZZApplication.update_forceUpdate:"+ZZApplication.update_forceUpdate);
                                LogUtils.t("ZZApplication.update_downloadUrl:"+ZZApplication.update_downloadUrl);

                                ZZApplication.update_versionName = newestVersionObj.getString("versionName");
                                if(ZZApplication.update_versionName.equals("null"))
                                    ZZApplication.update_versionName = "";
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        //shareCode
                        {
                            try {
                                // Both fields are cleared before reading. If "shareUrl" is missing
                                // both stay empty; if only "shareWords" is missing, shareUrl is
                                // set and shareWords stays empty.
                                ZZApplication.shareUrl = "";
                                ZZApplication.shareWords = "";
                                ZZApplication.shareUrl = systemJson.getString("shareUrl");
                                ZZApplication.shareWords = systemJson.getString("shareWords");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }


                        // These four keys are required. If one is missing, the outer catch is
                        // reached, and the flags assigned after it keep their earlier values;
                        // isOnline may already be set when a later key fails.
                        adType = systemJson.getString("adType");
                        ZZApplication.isOnline = systemJson.getBoolean("isOnline");//是否上线了
                        boolean showThirdBanner = systemJson.getBoolean("showThirdBanner");
                        boolean showThirdFullscreen = systemJson.getBoolean("showThirdFullscreen");
                        boolean showThirdOpenscreen = false;
                        // Optional key; when it is absent the open-screen flag is set to false.
                        if(systemJson.has("showThirdOpenscreen")){
                            showThirdOpenscreen = systemJson.getBoolean("showThirdOpenscreen");
                        }
                        ZZApplication.showThirdOpenscreen = showThirdOpenscreen;
                        ZZApplication.showThirdBanner = showThirdBanner;
                        ZZApplication.showThirdFullscreen = showThirdFullscreen;
                        try{
                            // Each scan sets its flag on the first entry whose "posi" matches and
                            // never sets it back to false. For example,
                            // [{"posi":"2"},{"posi":"1"}] sets both flags. An entry without "posi"
                            // throws, which ends the scanning, and the second scan is skipped if
                            // the first one threw.
                            JSONArray sysAds = systemJson.getJSONArray("sysAds");
                            for (int num = 0; num < sysAds.length(); num++) {
                                String posi = sysAds.getJSONObject(num).getString("posi");
                                if("1".equals(posi)) {
                                    ZZApplication.showOurBanner = true;
                                    break;
                                }
                            }

                            for (int num = 0; num < sysAds.length(); num++) {
                                String posi = sysAds.getJSONObject(num).getString("posi");
                                if("2".equals(posi)) {
                                    ZZApplication.showOurFullscreen = true;
                                    break;
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        // Normal end of the chain. The return prevents a second start(false) at
                        // the bottom of the method.
                        start(false);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves the switch here and reaches the start(false) below.
                    break;
                default:
                    // A non-null result for an unknown code returns without navigating, while a
                    // null result for an unknown code reaches start(false).
                    return;
            }
        }
        // Reached for a null system data result, a null result for an unknown code, or a system
        // data response that failed to parse.
        start(false);
    }

    /**
     * Opens any URL with an ACTION_VIEW intent; a bad URI or a missing handler is caught and
     * logged.
     */
    public void open_inBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This starts the request chain. REQUEST_CODE_IP (IP) leads to REQUEST_CODE_AD (system data),
     * and either the success or the failure of REQUEST_CODE_AD ends in start(false).
     */
    public void start() {
        int cmd;

        // IP info is fetched at most once per day; otherwise the cached value is reused
        String lastGetDate = TimeUtils.getCurrDate();
        // Dates are compared as strings from TimeUtils.getCurrDate(), so the cache is used only
        // when the stored date string matches today's exactly.
        if (settings.getPreferenceValue("lastGetIpInfoTime", "").equals(lastGetDate)) {
            cmd = SealHttpAction.REQUEST_CODE_AD;
            this.ipInfo = settings.getPreferenceValue("lastGetIpInfo", "");
        }
        else {
            cmd = SealHttpAction.REQUEST_CODE_IP;
        }
        request(cmd);
    }

    /**
     * The positive button asks for the permissions again, which leads to start() once nothing is
     * missing. The negative button only dismisses the dialog, and no request is made.
     */
    private void showRemainDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_content_Permission));
        builder.setPositiveButton(getString(R.string.dialog_yes_perm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestBasicPermission();
                        dialogInterface.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.dialog_no_perm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Asks only for the calendar permissions not yet granted. If none are missing, or the SDK is
     * below M, it calls start() directly, and the result arrives in onRequestPermissionsResult.
     */
    private void requestBasicPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permission = new ArrayList<>();
            permission.clear();
            if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.READ_CALENDAR);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.WRITE_CALENDAR);
            }
            if (permission.size() != 0) {
                requestPermissions(permission.toArray(new String[permission.size()]), BASIC_PERMISSION_REQUEST_CODE);
            } else {
                start();
            }
        } else {
            start();
        }
    }

    /**
     * Blocks startup only when the installed code is lower and forceUpdate is true. For example,
     * installed 12 with update 15 and force true shows the dialog; with force false it goes on to
     * the main screen. If system data was never parsed, the comparison uses whatever values
     * ZZApplication already holds.
     */
    public void start(boolean isAdShowFail) {

        int currVersionCode = getVersionCode();
        ZZApplication.cur_versionCode = currVersionCode;
        LogUtils.t("onResume:00002-currVersionCode：" + currVersionCode);
        LogUtils.t("onResume:00002-ZZApplication.cur_versionCode：" + ZZApplication.cur_versionCode);
        LogUtils.t("onResume:00002-ZZApplication.update_versionCode：" + ZZApplication.update_versionCode);
        LogUtils.t("onResume:00002-ZZApplication.update_forceUpdate：" + ZZApplication.update_forceUpdate);
        if (currVersionCode < ZZApplication.update_versionCode && ZZApplication.update_forceUpdate) {
            showUpdateDialog_forGooglePlay_02("");
            return;
        }

        startJumpActivity();
    }

    /**
     * finish() removes the launch screen, so Back from the main screen does not return to it.
     */
    public void startJumpActivity(){
        Intent intent = new Intent(SplashActivity.this,
                MainTabNewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a platform AlertDialog that cannot be cancelled. An empty updateInfo is replaced by
     * the update title and update_versionName. The button opens update_downloadUrl, or this
     * package's store page when that URL is empty.
     */
    private void showUpdateDialog_forGooglePlay(String updateInfo) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("");
        if (TextUtils.isEmpty(updateInfo))
            updateInfo = getString(R.string.update_title) + " " + ZZApplication.update_versionName;
        dialog.setMessage(updateInfo);
        dialog.setCancelable(false);
        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.t("showUpdateDialog_forGooglePlay:0001");
                String downUrl = ZZApplication.update_downloadUrl;
                if (downUrl.isEmpty())
                    downUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                LogUtils.t("showUpdateDialog_forGooglePlay:0002:" + downUrl);
                open_inBrowser(downUrl);
            }
        });
        dialog.show();
    }

    /**
     * Shows the update text in a custom layout. Because the dialog cannot be cancelled and the
     * button's listener does not dismiss it, the dialog stays open after the URL is launched, and
     * the screen does not move on.
     */
    private void showUpdateDialog_forGooglePlay_02(String updateInfo) {

        androidx.appcompat.app.AlertDialog.Builder adb;
        Dialog dialog;

        View contentLayout = LayoutInflater.from(this).
                inflate(R.layout.update_dialog_01, null, false);
        adb = new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this);
        adb.setView(contentLayout);
        dialog = adb.create();

        if (TextUtils.isEmpty(updateInfo))
            updateInfo = getString(R.string.update_title) + " " + ZZApplication.update_versionName;

        TextView tv_titles=contentLayout.findViewById(R.id.update_title);
        tv_titles.setText("");
        TextView tv_update_text=contentLayout.findViewById(R.id.update_text);
        tv_update_text.setText(updateInfo);
        Button updateButton = contentLayout.findViewById(R.id.btn_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.t("showUpdateDialog_forGooglePlay:0001");
                String downUrl = ZZApplication.update_downloadUrl;
                if (downUrl.isEmpty())
                    downUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                LogUtils.t("showUpdateDialog_forGooglePlay:0002:" + downUrl);
                open_inBrowser(downUrl);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // The size is set after show(), once the dialog's window is in place. Integer division
        // runs first: a screen width of 1000 gives 1000/6 = 166, and 166*5 = 830 pixels.
        dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(this)/6*5, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a SelfTipsDialog with fixed labels and text; both callbacks only log the argument they
     * receive.
     */
    public void test_dialog(){
        SelfTipsDialog selfTipsDialog = new SelfTipsDialog(this, "left00", "right00",
                "111ddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddd000", new SelfTipsDialog.Call() {
            @Override
            public void leftClick(String charSequence) {
                LogUtils.t("test_dialog:leftClick-arg1=" + charSequence);
            }

            @Override
            public void rightClick(String arg1) {
                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
            }
        });
        selfTipsDialog.show();
    }

    /**
     * Same as test_dialog, but with the SelfTipsDialogHasAd variant and its own fixed labels.
     */
    public void test_dialog_hasad(){
        SelfTipsDialogHasAd selfTipsDialog = new SelfTipsDialogHasAd(this, "left30", "right40",
                "Test111ddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddd000", new SelfTipsDialogHasAd.Call() {
            @Override
            public void leftClick(String arg1) {
                LogUtils.t("test_dialog:leftClick-arg1=" + arg1);
            }

            @Override
            public void rightClick(String arg1) {
                LogUtils.t("test_dialog:rightClick-arg1=" + arg1);
            }
        });
        selfTipsDialog.show();
    }

    /**
     * Opens ProgressWebActivity with fixed "title" and "url" extras.
     */
    public void test_ProgressWebActivity(){
        Intent intent = new Intent(this, ProgressWebActivity.class);
        intent.putExtra("title", "test");
        intent.putExtra("url", "http://google.com/");
        startActivity(intent);
    }

    /**
     * Starts the launch screen with CLEAR_TOP and SINGLE_TOP, then calls finishAll on the
     * activities registered with the application. startActivity is called before finishAll.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ZZApplication.getInstance().finishAll();
    }

    /**
     * Holds the IP info shared by start(), which loads the cached value, onSuccess, which stores a
     * new one, and doInBackground, which sends it with the system data request.
     */
    private String ipInfo = "";
}
