/*
 * Runs three Robolectric tests on the app's ads, each starting through launch so that the splash
 * screen runs first. The first test uses the app's own banner and full-screen ad and checks where
 * their clicks lead. The second checks that the third-party banner is an AdView that gets a size.
 * The third finds the app-open manager among the process lifecycle observers and drives two start
 * events. Static ZZApplication flags are set between launch and building the main screen, so they
 * are in place when that screen is created.
 */
package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.launch;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.ad.AppOpenManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    @Test
    public void ownBannerTakesTheBannerEntryAndOwnFullScreenAdOpens() throws Exception {
        Intent next = launch();
        // Set after launch and before the main screen is built, so it applies when the screen sets
        // up its banner.
        ZZApplication.showThirdBanner = false;
        MainTabNewActivity main = Robolectric.buildActivity(MainTabNewActivity.class, next).setup().get();
        RelativeLayout banner = main.findViewById(R.id.adViewContainer);
        // Robolectric's started-activity queue is read in order, so the full-screen ad started
        // during setup comes out before the intent from the banner click.
        Intent fullScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(SelfFullAdActivity.class.getName(), fullScreen.getComponent().getClassName());
        banner.getChildAt(0).performClick();
        assertEquals("https://www.sportsfeed.example/promo/banner", shadowOf(main).getNextStartedActivity().getDataString());

        SelfFullAdActivity ad = Robolectric.buildActivity(SelfFullAdActivity.class, fullScreen).setup().get();
        ad.findViewById(R.id.iv_ad).performClick();
        assertEquals("https://www.sportsfeed.example/promo/full", shadowOf(ad).getNextStartedActivity().getDataString());
        // The close button is expected to finish the ad activity.
        ad.findViewById(R.id.iv_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void thirdPartyBannerIsATestAdView() throws Exception {
        Intent next = launch();
        MainTabNewActivity main = Robolectric.buildActivity(MainTabNewActivity.class, next).setup().get();
        RelativeLayout banner = main.findViewById(R.id.adViewContainer);
        // This test leaves the banner flag as it is, and expects the first child of the container
        // to be an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Idling runs the work posted to the main thread; the test expects the banner to have a
        // height afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.getChildAt(0).getMinimumHeight() > 0);
    }

    @Test
    public void appOpenAdIsLoadedOnStartAndShownOnTheNext() throws Exception {
        launch();
        // Set after launch, so it applies to the manager's later onStart calls.
        ZZApplication.showThirdOpenscreen = true;
        AppOpenManager manager = null;
        // Reads the private observer map of the process lifecycle registry by reflection. If
        // several entries match, the last one wins; if none does, manager stays null and the first
        // onStart throws.
        for (Object entry : (Iterable<?>) field(ProcessLifecycleOwner.get().getLifecycle(), "mObserverMap")) {
            Object observer = ((Map.Entry<?, ?>) entry).getKey();
            if (observer instanceof AppOpenManager) {
                manager = (AppOpenManager) observer;
            }
        }
        AppOpenManager appOpen = manager;
        appOpen.onStart();
        waitUntil("the app-open ad", appOpen::isAdAvailable);
        // Starting an activity gives the manager a foreground activity for the second onStart.
        Robolectric.buildActivity(SelfFullAdActivity.class).setup();
        appOpen.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the next app-open ad", appOpen::isAdAvailable);
        // The test expects the showing flag to be cleared again after a new ad has loaded.
        assertEquals(false, field(appOpen, "isShowingAd"));
    }

    /**
     * Searches the object's class and then each superclass for the field. A name that no class in
     * the chain declares ends in a NullPointerException once the search passes Object.
     */
    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        while (true) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }
}
