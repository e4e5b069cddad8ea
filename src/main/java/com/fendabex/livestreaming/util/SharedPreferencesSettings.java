/*
 * Reads and writes strings, longs and booleans in the private preferences file named "settings";
 * the type of the default or value picks the overload. Writes use apply, so memory updates at once
 * and the disk later.
 */
package com.fendabex.livestreaming.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesSettings {
    private final SharedPreferences prefs;

    public SharedPreferencesSettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getPreferenceValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException.
     */
    public long getPreferenceValue(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getPreferenceValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setPreferenceValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setPreferenceValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setPreferenceValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
