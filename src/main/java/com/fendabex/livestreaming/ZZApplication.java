/*
 * Keeps process-wide state: a static handle to the one Application object, activities registered
 * for closing together, and keys parsed lazily from an asset file. getInstance is null until
 * onCreate runs, and getKey reads the whole file on its first call and answers later calls from
 * the map.
 */
package com.fendabex.livestreaming;

import android.app.Activity;
import android.app.Application;

import com.fendabex.livestreaming.util.ad.AppOpenManager;
import com.fendabex.livestreaming.util.fileManage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZZApplication extends Application {

    /**
     * Static, so there is one copy per process shared by every screen; each starts at its Java
     * default until something assigns it.
     */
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
    /** The feed's RC6 keys by id, from the key file in the assets: a line "id hex-key" each. */
    private Map<Integer, byte[]> keys;

    public static ZZApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppOpenManager(this);
    }

    /**
     * Synchronized so concurrent first calls build the map only once. A missing file leaves the
     * map empty, so every id gives null. A line such as "7 0a1b" stores {0x0a, 0x1b} under 7. A
     * line that is not two fields is skipped, an odd-length key loses its last digit, and a
     * repeated id keeps the later key. Bad hex or a bad id throws NumberFormatException.
     */
    public synchronized byte[] getKey(int id) {
        if (keys == null) {
            keys = new HashMap<>();
            byte[] file = fileManage.readFileFromAssets(this, null, "feed_keys.txt");
            for (String line : new String(file == null ? new byte[0] : file, StandardCharsets.US_ASCII).split("\n")) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2) {
                    byte[] key = new byte[parts[1].length() / 2];
                    for (int i = 0; i < key.length; i++) {
                        key[i] = (byte) Integer.parseInt(parts[1].substring(2 * i, 2 * i + 2), 16);
                    }
                    keys.put(Integer.parseInt(parts[0]), key);
                }
            }
        }
        return keys.get(id);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Skips activities that are already finishing, then empties the list so a later call does not
     * touch them again.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
