/*
 * Robolectric tests for the events screen. The all-events page should show games from every league
 * with ad rows mixed in. A league page, chosen through the saved selectCategory setting, should
 * show only that league's games and reload them on refresh. Each test starts the app, then builds
 * EventsActivity and waits until the page's adapter holds items before reading its rows.
 */
package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.page;
import static com.fendabex.livestreaming.AppTestSupport.rows;
import static com.fendabex.livestreaming.AppTestSupport.startApp;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.fragment.All_Events_Fragment;
import com.fendabex.livestreaming.fragment.Events_Fragment;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {

    private static String joined(List<String> rows) {
        // Joins row texts with newlines, so substring checks can run over the whole list and a
        // failing assertion prints all of it.
        return String.join("\n", rows);
    }

    @Test
    public void allEventsShowEveryLeagueWithAdRows() throws Exception {
        startApp();
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = page(events, All_Events_Fragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil("the games", () -> list.getAdapter().getItemCount() > 0);
        String shown = joined(rows(list));
        // Teams from several leagues must all appear, since the all-events page mixes every
        // league.
        for (String team : new String[]{"Harbor City Gulls", "Lakeside Comets", "State Rangers", "River City Pilots", "Frost Owls"}) {
            assertTrue(team + " in\n" + shown, shown.contains(team));
        }
        assertTrue(shown, shown.contains("Live Streaming Now"));
        int ads = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are counted, so at least one ad container must be among the
            // rows currently shown.
            ads += list.getChildAt(i).findViewById(R.id.adViewContainer) != null ? 1 : 0;
        }
        assertTrue(ads > 0);
    }

    @Test
    public void leagueEventsShowThatLeagueAndRefresh() throws Exception {
        MainTabNewActivity main = startApp();
        // A saved name that has no page gets no tab, so each tab names its own page.
        new SharedPreferencesSettings(main).setPreferenceValue("selectCategory", "NBA XFL MLB");
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        ViewPager pager = events.findViewById(R.id.view_pager);
        // The three saved names give three tabs, in the order saved: index 0 is NBA, 1 is XFL and
        // 2 is MLB.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("MLB", pager.getAdapter().getPageTitle(2));
        // Index 1 is the NBA page; selecting it before page() makes that fragment the one
        // returned.
        pager.setCurrentItem(1);
        Events_Fragment nba = page(events, Events_Fragment.class);
        RecyclerView list = nba.getView().findViewById(R.id.recycler_view);
        waitUntil("the games", () -> list.getAdapter().getItemCount() > 0);
        String shown = joined(rows(list));
        // The NBA page shows Lakeside Comets but not Harbor City Gulls, so the league filter
        // holds.
        assertTrue(shown, shown.contains("Lakeside Comets") && !shown.contains("Harbor City Gulls"));
        // onRefresh is called directly, as a pull-to-refresh would call it. The wait then needs
        // the list to have items again and to include Desert Suns.
        nba.onRefresh();
        waitUntil("the refresh", () -> list.getAdapter().getItemCount() > 0 && joined(rows(list)).contains("Desert Suns"));
    }
}
