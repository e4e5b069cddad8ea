/*
 * Checks that an install report built from the store's install referrer reaches the feed. The test
 * registers a fake store package and referrer service and starts the app, then reads the uuid the
 * app saved as the trace id. It polls the feed's tracing endpoint until a report with that id
 * appears, then compares its fields with the fake referrer values. storeWithReferrerService must
 * run before startApp so that the app's referrer lookup finds the service.
 */
package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.startApp;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class InstallReportTest {

    /** The host's part: a store whose referrer service answers. */
    private static void storeWithReferrerService() {
        // The package, its service and the bind answer are all registered on the application's
        // package manager, so a bind by action reaches the stub below.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The store package is installed with a version code and application info, so it appears
        // as a real installed package when looked up.
        store.versionCode = 83_000_000;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // The intent filter maps the bind action to the service, so resolving that action finds
        // this component.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Binding to this component returns the stub directly, without a real cross-process
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                // Each call to this override answers with the same fixed bundle. Its referrer
                // string and click time are what the test later expects in the feed's report.
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=test_campaign");
                details.putLong("referrer_click_timestamp_seconds", 1_700_000_000L);
                details.putLong("install_begin_timestamp_seconds", 1_700_000_060L);
                details.putBoolean("google_play_instant", false);
                return details;
            }
        });
    }

    private static JSONObject reportOf(String traceId) throws Exception {
        // The base address comes from the feed.baseUrl system property, and the tracing path
        // returns every stored report as a JSON array.
        try (InputStream in = new URL(System.getProperty("feed.baseUrl") + "/tracing").openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one string.
            JSONArray reports = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < reports.length(); i++) {
                // Returns the first report whose traceId matches; the loop keeps going past
                // reports from other runs.
                if (traceId.equals(reports.getJSONObject(i).getString("traceId"))) {
                    return reports.getJSONObject(i);
                }
            }
        }
        // null tells waitUntil the report has not arrived yet, so it keeps polling.
        return null;
    }

    @Test
    public void installReportReachesTheFeedAndIsDecoded() throws Exception {
        storeWithReferrerService();
        MainTabNewActivity main = startApp();
        // The app stores its uuid under this key. The empty default would match no report, and the
        // wait would time out.
        String traceId = new SharedPreferencesSettings(main).getPreferenceValue("uuid", "");
        waitUntil("the install report", () -> reportOf(traceId) != null);
        // The report is fetched again after the wait, since the lambda's result was not kept.
        JSONObject report = reportOf(traceId);
        assertEquals("utm_source=test_campaign", report.getString("referrerUrl"));
        // The click time arrives unchanged in seconds, 1_700_000_000, with no conversion.
        assertEquals(1_700_000_000L, report.getLong("referrerClickTime"));
        assertEquals("127.0.0.1", report.getString("clientIp"));
        assertEquals("US", report.getString("countryCode"));
        // The client IP, country code and app name are fields the report carries besides the
        // referrer values.
        assertEquals("LIVEAPP", report.getString("appName"));
    }
}
