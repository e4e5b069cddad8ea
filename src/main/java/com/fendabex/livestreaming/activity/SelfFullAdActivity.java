/*
 * Shows a full-screen image ad that is configured in the "adReturn" preference. onCreate parses
 * that JSON and uses the "sysAds" entry whose "posi" is "2", which supplies the image and the
 * link. Tapping the image logs a "click_own_ad" analytics event, then opens the link with any app
 * that can view it, or in ProgressWebActivity if that start throws. The close button only finishes
 * this activity.
 */
package com.fendabex.livestreaming.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.StatusBarCompat;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfFullAdActivity extends BaseActivity {

    private SharedPreferencesSettings sps;
    private ImageView iv_ad;
    private ImageView iv_close;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String linkUrl = "";

    /**
     * Starts this activity and then calls finishAll on the application. When called on the main
     * thread, the new activity's onCreate (where it registers itself) runs afterwards, so
     * finishAll does not close it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelfFullAdActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
        ZZApplication.getInstance().finishAll();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_full_ad);
        ZZApplication.getInstance().addActivity(this);
        sps = new SharedPreferencesSettings(this);
        setHeadVisibility(View.GONE);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        StatusBarCompat.translucentStatusBar(this, true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        iv_ad = findViewById(R.id.iv_ad);
        iv_close = findViewById(R.id.iv_close);
        // With the default "", the JSONObject constructor throws. The catch below prints the
        // error, the image stays empty and linkUrl stays "".
        String adReturn = sps.getPreferenceValue("adReturn", "");
        try {
            JSONObject jsonObject = new JSONObject(adReturn);
            JSONArray sysAds = jsonObject.getJSONArray("sysAds");
            for (int i = 0; i < sysAds.length(); i++) {
                JSONObject jsonObject_1 = sysAds.getJSONObject(i);
                // If several entries have "posi" "2", each one overwrites the earlier load and
                // link, so the last one wins.
                if ("2".equals(jsonObject_1.getString("posi"))) {
                    String image = jsonObject_1.getString("image");
                    Glide.with(this).load(image).into(iv_ad);
                    linkUrl = jsonObject_1.getString("link");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes sure the analytics parameter and Uri.parse get a non-null string.
                if (linkUrl == null) {
                    linkUrl = "";
                }
                // Analytics runs in its own try block, so a logging failure still lets the link
                // open.
                try {
                    Bundle params = new Bundle();
                    params.putString("link_url", linkUrl);
                    mFirebaseAnalytics.logEvent("click_own_ad", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Uri webpage = Uri.parse(linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                } catch (Exception e) {
                    // no app can open the link, show it in the in-app browser
                    e.printStackTrace();
                    Intent intent = new Intent(SelfFullAdActivity.this, ProgressWebActivity.class);
                    intent.putExtra("title", "Detail");
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
