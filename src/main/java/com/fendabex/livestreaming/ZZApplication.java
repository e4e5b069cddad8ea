package com.fendabex.livestreaming;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class ZZApplication extends Application {

    public static int cur_versionCode;
    public static int update_versionCode;
    public static boolean update_forceUpdate;
    public static String update_downloadUrl = "";
    public static String update_versionName = "";
    public static boolean isOnline;
    public static boolean showThirdBanner;
    public static boolean showThirdFullscreen;
    public static boolean showThirdOpenscreen;
    public static boolean showOurBanner;
    public static boolean showOurFullscreen;
    public static String shareUrl = "";
    public static String shareWords = "";

    private static ZZApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ZZApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
