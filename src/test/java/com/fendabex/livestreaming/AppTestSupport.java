package com.fendabex.livestreaming;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fendabex.livestreaming.activity.MainTabNewActivity;
import com.fendabex.livestreaming.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Waits for the app's worker threads and the main looper, as a running app would. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the app from the manifest's launcher activity and returns the main screen it opens. */
    public static MainTabNewActivity startApp() throws Exception {
        return Robolectric.buildActivity(MainTabNewActivity.class, launch()).setup().get();
    }

    /** Runs the splash screen from the manifest's launcher activity; returns the intent it opens. */
    public static Intent launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitUntil("the splash to finish", splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Points the feed stand-in at a data folder holding leagues.json with this text (other files as usual). */
    public static void serveLeagues(String leaguesJson) throws Exception {
        serve("leagues.json", leaguesJson);
    }

    /** Points the feed stand-in at a data folder holding this one file with this text (other files as usual). */
    public static void serve(String file, String json) throws Exception {
        java.nio.file.Path folder = java.nio.file.Files.createTempDirectory("feed-data");
        java.nio.file.Files.write(folder.resolve(file), json.getBytes("UTF-8"));
        System.setProperty("feed.data", folder.toString());
    }

    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The page of that class among the activity's fragments. */
    public static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The text of each row the list shows, its text views joined by "|" (laid out on a tall screen). */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getChildAt(i), text);
            rows.add(text.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
