/*
 * Short wrappers that write debug and info messages to logcat under one shared tag.
 */
package com.fendabex.livestreaming.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "livestreaming";

    public static void t(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
