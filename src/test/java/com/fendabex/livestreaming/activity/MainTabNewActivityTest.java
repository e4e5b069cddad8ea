package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainTabNewActivityTest {

    /** Robolectric's TabHost records each tab's content intent instead of running it; the test starts it. */
    @Test
    public void fourTabsOpenEventsScoreboardStandingsNewsAndBackTwiceExits() throws Exception {
        MainTabNewActivity main = Robolectric.buildActivity(MainTabNewActivity.class).setup().get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        Class<?>[] screens = {EventsActivity.class, ScoreboardActivity.class, StandingsActivity.class, NewsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag("tab" + (i + 1)));
            Intent content = spec.getContentAsIntent();
            assertEquals(screens[i].getName(), content.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), content).setup().get();
            TabLayout leagues = screen.findViewById(com.fendabex.livestreaming.R.id.tabLayout);
            assertEquals(i == 0 ? 6 : 5, leagues.getTabCount());
        }
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil("exit", main::isFinishing);
    }
}
