package com.fendabex.livestreaming.fragment;

import static com.fendabex.livestreaming.AppTestSupport.page;
import static com.fendabex.livestreaming.AppTestSupport.rows;
import static com.fendabex.livestreaming.AppTestSupport.serveLeagues;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.EventsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EventsPagesTest {

    @After
    public void defaultData() {
        System.clearProperty("feed.data");
    }

    private static RecyclerView list(BaseAsyncLazyFragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void leaguesWithoutGamesShowTheNoGamesRowOnEveryPage() throws Exception {
        serveLeagues("{}");
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        ((ViewPager) events.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView all = list(page(events, All_Events_Fragment.class));
        RecyclerView nba = list(page(events, Events_Fragment.class));
        waitUntil("the empty rows", () -> all.getAdapter().getItemCount() == 1 && nba.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("No games|"), rows(all));
        assertEquals(Collections.singletonList("No games|"), rows(nba));
    }

    @Test
    public void failedRequestEndsLoadingAndLeavesTheListEmpty() throws Exception {
        serveLeagues("not json");
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        ((ViewPager) events.findViewById(R.id.view_pager)).setCurrentItem(1);
        Events_Fragment nba = page(events, Events_Fragment.class);
        waitUntil("the failed request", () -> nba.getView().findViewById(R.id.rl_progress).getVisibility() == View.GONE);
        assertEquals(0, list(nba).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list(nba).getVisibility());
    }
}
