package com.fendabex.livestreaming.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendabex.livestreaming.util.entity.LiveStreamEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PUtils {

    /** The big-endian number in the first four bytes. */
    public static long BytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xFFL) << 24) | ((bytes[1] & 0xFFL) << 16) | ((bytes[2] & 0xFFL) << 8) | (bytes[3] & 0xFFL);
    }

    /** Opens the app's store page, or the store's web page when no store app is there. */
    public static void openAppRating(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Appends the streams of a JSON array of {name, type, url, color?}; empty or bad text adds none. */
    public static void getLiveStreamEntity(List<LiveStreamEntity> list, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                LiveStreamEntity entity = new LiveStreamEntity();
                entity.setName(object.getString("name"));
                entity.setType(object.getString("type"));
                entity.setUrl(object.getString("url"));
                entity.setColor(object.optString("color", ""));
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
