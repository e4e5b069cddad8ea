package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static ActivityController<SplashActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void launchFetchesIpInfoStoresSysconfigAndOpensMainScreen() throws Exception {
        final SplashActivity splash = launch().get();
        waitUntil("the main screen", () -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabNewActivity.class.getName(), next.getComponent().getClassName());

        SharedPreferencesSettings sps = new SharedPreferencesSettings(splash);
        assertEquals("127.0.0.1", new JSONObject(sps.getPreferenceValue("lastGetIpInfo", "")).getString("query"));
        assertEquals(3, new JSONArray(sps.getPreferenceValue("purchaseProducts", "")).length());
        assertTrue(ZZApplication.showOurBanner);
        assertEquals(52, ZZApplication.update_versionCode);
    }

    @Test
    public void ipInfoIsFetchedOnceADay() throws Exception {
        SharedPreferencesSettings sps = new SharedPreferencesSettings(RuntimeEnvironment.getApplication());
        sps.setPreferenceValue("lastGetIpInfoTime", com.fendabex.livestreaming.util.TimeUtils.getCurrDate());
        sps.setPreferenceValue("lastGetIpInfo", "{\"query\":\"10.0.0.9\",\"countryCode\":\"FR\",\"region\":\"IDF\"}");
        final SplashActivity splash = launch().get();
        waitUntil("the main screen", () -> splash.isFinishing());
        assertEquals("10.0.0.9", new JSONObject(sps.getPreferenceValue("lastGetIpInfo", "")).getString("query"));
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialogInsteadOfTheMainScreen() throws Exception {
        System.setProperty("feed.data", "stubs/feed/data/forced-update");
        try {
            final SplashActivity splash = launch().get();
            waitUntil("the update dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(splash.getString(com.fendabex.livestreaming.R.string.update_title) + " 6.0",
                    ((android.widget.TextView) dialog.findViewById(com.fendabex.livestreaming.R.id.update_text)).getText().toString());
            assertTrue(!splash.isFinishing());
            dialog.findViewById(com.fendabex.livestreaming.R.id.btn_update).performClick();
            assertEquals("https://www.sportsfeed.example/app-6.0.apk", shadowOf(splash).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("feed.data");
        }
    }
}
