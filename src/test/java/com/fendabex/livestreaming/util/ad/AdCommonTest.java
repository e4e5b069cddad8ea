package com.fendabex.livestreaming.util.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fendabex.livestreaming.util.SharedPreferencesSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCommonTest {

    @Test
    public void interstitialThrottleRefusesAtFourFifthsAndCountsUnforcedShows() throws Exception {
        // AdCommon keeps the preferences of the first application statically; each test has its own.
        java.lang.reflect.Field kept = AdCommon.class.getDeclaredField("sps");
        kept.setAccessible(true);
        kept.set(null, null);
        SharedPreferencesSettings sps = new SharedPreferencesSettings(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AdCommon.checkInterstitialAd());

        final int[] shownStates = new int[1];
        AdCommon.loadInterstitialAd(activity, true, state -> shownStates[0] += state == 3 ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownStates[0]);
        assertEquals(0, sps.getPreferenceValue("bozi_all_interstitial_show_cnt", 0L));

        for (int i = 0; i < 4; i++) {
            AdCommon.loadInterstitialAd(activity, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, sps.getPreferenceValue("bozi_all_interstitial_show_cnt", 0L));
        assertEquals(4, sps.getPreferenceValue("bozi_all_interstitial_total_cnt", 0L));

        assertFalse(AdCommon.checkInterstitialAd());
        assertEquals(5, sps.getPreferenceValue("bozi_all_interstitial_total_cnt", 0L));
        assertTrue(AdCommon.checkInterstitialAd());
        assertEquals(5, sps.getPreferenceValue("bozi_all_interstitial_total_cnt", 0L));
    }
}
