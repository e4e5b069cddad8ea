/*
 * Robolectric tests for the list screens, driven through their activities. They cover the
 * scoreboard's day navigation, including a failed day and two quick taps; the standings table and
 * its filter spinners; the NCAAF poll with its week list; and news paging that loads more on
 * scroll and opens an article. The scoreboard checks read the fragment's private day and
 * isLoadingData fields by reflection, so each wait can tell which day was last requested and
 * whether a load is still running. The @After hook clears feed.data so the broken data served by
 * the scoreboard test does not carry over.
 */
package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.page;
import static com.fendabex.livestreaming.AppTestSupport.rows;
import static com.fendabex.livestreaming.AppTestSupport.serveLeagues;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.fragment.NewsFragment;
import com.fendabex.livestreaming.fragment.Scoreboard_NBA_NFL_NCAAF_Fragment_New;
import com.fendabex.livestreaming.fragment.Standings_Fragment;
import com.fendabex.livestreaming.fragment.Standings_NCAAF_Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    private static String shown(RecyclerView list) {
        return String.join("\n", rows(list));
    }

    @Test
    public void scoreboardShowsTheDaysGamesAndMovesBetweenDays() throws Exception {
        ScoreboardActivity scoreboard = Robolectric.buildActivity(ScoreboardActivity.class).setup().get();
        Scoreboard_NBA_NFL_NCAAF_Fragment_New nba = page(scoreboard, Scoreboard_NBA_NFL_NCAAF_Fragment_New.class);
        RecyclerView list = nba.getView().findViewById(R.id.recycler_view);
        waitUntil("today's games", () -> list.getAdapter().getItemCount() > 0);
        String today = shown(list);
        // Today's list shows Box Score entries and no Harbor City Gulls game, which separates
        // today from the other days served.
        assertTrue(today, today.contains("Box Score") && !today.contains("Harbor City Gulls"));

        TextView date = nba.getView().findViewById(R.id.tv_date);
        Calendar day = Calendar.getInstance();
        // Starting from today D, the moves reach D-1, then D, then D+1. Each step checks the label
        // in yyyy-MM-dd and waits for that day's request in yyyyMMdd.
        for (int move : new int[]{-1, 1, 1}) {
            day.add(Calendar.DATE, move);
            nba.getView().findViewById(move < 0 ? R.id.rl_turn_left : R.id.rl_turn_right).performClick();
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), date.getText().toString());
            String requested = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
            // Checking only the label would pass before the new data loads; the reflected day and
            // loading flag show the request for this day has finished.
            waitUntil("the request for " + requested, () -> requested.equals(requestedDay(nba)) && !loading(nba));
        }

        // A day whose request fails shows no games rather than the games of the day before.
        assertTrue(shown(list).contains("Box Score"));
        // The next request gets a body that is not JSON. The tap moves the page to D+2, while the
        // local calendar stays at D+1.
        serveLeagues("not json");
        nba.getView().findViewById(R.id.rl_turn_right).performClick();
        waitUntil("the failed request", () -> !loading(nba));
        // The failed day leaves exactly one placeholder row.
        assertEquals(Collections.singletonList("No games|"), rows(list));
        // Cleared at once so the following taps get the normal data again.
        System.clearProperty("feed.data");

        // Two taps before the first reply: the list ends on the day the label shows.
        nba.getView().findViewById(R.id.rl_turn_left).performClick();
        nba.getView().findViewById(R.id.rl_turn_left).performClick();
        // The page went from D+2 back two days to D, and moving the calendar from D+1 down one
        // also gives D. The wait requires the last request to be for that day.
        day.add(Calendar.DATE, -1);
        String shownDay = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        waitUntil("the request for the shown day", () -> shownDay.equals(requestedDay(nba)) && !loading(nba));
    }

    @After
    public void defaultData() {
        System.clearProperty("feed.data");
    }

    private static Object field(Object page, String name) throws Exception {
        // getDeclaredField looks only at the page's own class, so the field must be declared there
        // and not inherited.
        java.lang.reflect.Field field = page.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(page);
    }

    private static String requestedDay(Object page) throws Exception {
        return (String) field(page, "day");
    }

    private static boolean loading(Object page) throws Exception {
        // The field is read as a boxed Boolean and unboxed for the wait condition.
        return (Boolean) field(page, "isLoadingData");
    }

    @Test
    public void standingsShowTheFiltersAndTheTable() throws Exception {
        StandingsActivity standings = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        Standings_Fragment nba = page(standings, Standings_Fragment.class);
        RecyclerView list = nba.getView().findViewById(R.id.recycler_view);
        waitUntil("the table", () -> list.getAdapter().getItemCount() > 0);
        String table = shown(list);
        // The table holds both group headers, such as Atlantic, and team rows.
        assertTrue(table, table.contains("Atlantic") && table.contains("Lakeside Comets"));
        Spinner years = nba.getView().findViewById(R.id.spinner_years);
        // The years spinner has two entries, and the groups spinner checked below also has two.
        assertEquals(2, years.getAdapter().getCount());
        assertEquals(2, ((Spinner) nba.getView().findViewById(R.id.spinner_groups)).getAdapter().getCount());
    }

    @Test
    public void ncaafRankingsShowThePollAndItsWeeks() throws Exception {
        StandingsActivity standings = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        ((ViewPager) standings.findViewById(R.id.view_pager)).setCurrentItem(3);
        Standings_NCAAF_Fragment ncaaf = page(standings, Standings_NCAAF_Fragment.class);
        RecyclerView list = ncaaf.getView().findViewById(R.id.recycler_view);
        waitUntil("the poll", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(shown(list).contains("State Rangers"));
        Spinner weeks = ncaaf.getView().findViewById(R.id.spinner_weeks);
        // The poll offers three weeks and two years to choose from.
        assertEquals(3, weeks.getAdapter().getCount());
        assertEquals(2, ((Spinner) ncaaf.getView().findViewById(R.id.spinner_years)).getAdapter().getCount());
    }

    @Test
    public void newsLoadsMoreUntilOverAndOpensAnArticle() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        NewsFragment nba = page(news, NewsFragment.class);
        RecyclerView list = nba.getView().findViewById(R.id.recycler_view);
        // The first load gives exactly five items; waiting for equality rather than a minimum
        // shows no extra page came with it.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 5);
        assertTrue(shown(list).contains("NBA notebook 1"));
        // The list is given a fixed 1080 by 300 size and laid out, so that scrollBy has a real
        // viewport to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // Scrolling far past the end reaches the last row, which makes the fragment ask for more.
        list.scrollBy(0, 100000);
        // Eight items in total means the second load added three and no more arrived, as the name
        // "until over" implies.
        waitUntil("the last page", () -> list.getAdapter().getItemCount() == 8);
        assertTrue(shown(list).contains("NBA notebook 8"));

        // Rows are read again so children exist at the top of the list before child 0 is tapped.
        rows(list);
        list.getChildAt(0).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(ProgressWebActivity.class.getName(), article.getComponent().getClassName());
        // An article opens in ProgressWebActivity with its address in the url extra, checked only
        // by its prefix.
        assertTrue(article.getStringExtra("url").startsWith("https://news.sportsfeed.example/"));
    }
}
