/*
 * Robolectric tests for the action buttons on each game row of the all-events list. They check the
 * calendar reminder round trip, the permission request when calendar access is missing, which
 * buttons a row shows, and the stream dialog that lists normal and VIP streams and opens them.
 * Each test starts the app, builds an EventsActivity, waits for the games to load, and then finds
 * rows by their two team names. A row's views are looked up again after every change rather than
 * kept. The @After hook clears the feed.data property so data served by one test does not reach
 * the next.
 */
package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.page;
import static com.fendabex.livestreaming.AppTestSupport.rows;
import static com.fendabex.livestreaming.AppTestSupport.serve;
import static com.fendabex.livestreaming.AppTestSupport.startApp;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.CalendarHost;
import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.fragment.All_Events_Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventRowJobsTest {

    /** The row showing both teams, laid out. */
    static View row(RecyclerView list, String home, String away) {
        // The result is dropped; rows runs first so that the children searched below are present.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView homeName = row.findViewById(R.id.tv_home_team_name);
            TextView awayName = row.findViewById(R.id.tv_away_team_name);
            // Rows without the home-name view are skipped, such as non-game rows. getText returns
            // a CharSequence, so contentEquals compares the text whatever its type. Only the first
            // row whose home and away names both match is returned.
            if (homeName != null && home.contentEquals(homeName.getText()) && away.contentEquals(awayName.getText())) {
                return row;
            }
        }
        // Fails the test rather than returning null, so a missing game shows up as a clear
        // assertion naming both teams.
        throw new AssertionError("no row " + home + " - " + away);
    }

    static RecyclerView allEvents(EventsActivity events) throws Exception {
        // Only the list on the All_Events_Fragment page is returned. Callers rely on it already
        // holding items, which the wait below ensures.
        RecyclerView list = page(events, All_Events_Fragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil("the games", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void reminderIsAddedToTheCalendarAndMarkedThenCancelled() throws Exception {
        // The calendar host is installed before the app starts, so the reminder writes land in
        // rows that the counts below can query.
        CalendarHost calendar = CalendarHost.install();
        startApp();
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = allEvents(events);
        // The calendar event title is the app name, a full-width colon, then the home team, VS and
        // the away team. The count below matches it exactly, so any change to this format breaks
        // the match.
        String title = events.getString(R.string.app_name) + "：Metro Knights VS Bay Tide";

        // Tapping add opens a confirm dialog; only its right button goes on to write the reminder.
        row(list, "Metro Knights", "Bay Tide").findViewById(R.id.btn_rl_ok_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The row is found again on every check because the list may rebind its rows after the
        // change. The cancel button becoming visible marks the reminder as saved.
        waitUntil("the reminder", () -> row(list, "Metro Knights", "Bay Tide").findViewById(R.id.btn_rl_cancel_add).getVisibility() == View.VISIBLE);
        // Exactly one event and one reminder show that a single confirm adds one of each.
        assertEquals(1, calendar.count("events", "title=?", title));
        assertEquals(1, calendar.count("reminders", null));

        row(list, "Metro Knights", "Bay Tide").findViewById(R.id.btn_rl_cancel_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Cancelling swaps the row back to the add button once the calendar event is removed.
        waitUntil("the cancel", () -> row(list, "Metro Knights", "Bay Tide").findViewById(R.id.btn_rl_ok_add).getVisibility() == View.VISIBLE);
        // Only the event is checked here; the reminder count is not asserted after the cancel.
        assertEquals(0, calendar.count("events", "title=?", title));
    }

    @Test
    public void withoutCalendarPermissionTheMainScreenAsksForIt() throws Exception {
        MainTabNewActivity main = startApp();
        // Denying both calendar permissions alone is not enough, as the comment below explains;
        // the manifest list must also lose them.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Robolectric's package manager grants an app all it requests: the host here lists no calendar permission.
        android.content.pm.PackageInfo app = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // Any requested permission whose name contains CALENDAR is dropped, so the package manager
        // no longer reports it as requested.
        app.requestedPermissions = java.util.Arrays.stream(app.requestedPermissions)
                .filter(permission -> !permission.contains("CALENDAR")).toArray(String[]::new);
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = allEvents(events);
        row(list, "Metro Knights", "Bay Tide").findViewById(R.id.btn_rl_ok_add).performClick();
        // Without the permission, tapping add shows an explanation dialog instead of the reminder
        // confirm. Its right button carries the dialog_ok_perm text.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(events.getString(R.string.dialog_ok_perm), ((TextView) ask.findViewById(R.id.btn_right)).getText().toString());
        ask.findViewById(R.id.btn_right).performClick();
        // A fragment's request reaches the host as the system's permission screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] asked = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the first result intent that the activity
        // starts, so it can be inspected after the wait.
        waitUntil("the permission request", () -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        // The system's permission-request intent lists the asked names in this extra, and
        // WRITE_CALENDAR must be among them.
        assertTrue(java.util.Arrays.asList(asked[0].intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.WRITE_CALENDAR));
    }

    @Test
    public void comingGameOffersLiveStreamLaterOnlyWithStreams() throws Exception {
        startApp();
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = allEvents(events);
        // A coming game with streams shows both the coming-soon button and the add-reminder
        // button.
        View streamed = row(list, "Metro Knights", "Bay Tide");
        assertEquals(View.VISIBLE, streamed.findViewById(R.id.btn_coming_soon).getVisibility());
        assertEquals(View.VISIBLE, streamed.findViewById(R.id.btn_rl_ok_add).getVisibility());
        View unstreamed = row(list, "Desert Suns", "Metro Knights");
        // A coming game without streams hides coming-soon but still offers the reminder.
        assertEquals(View.GONE, unstreamed.findViewById(R.id.btn_coming_soon).getVisibility());
        assertEquals(View.VISIBLE, unstreamed.findViewById(R.id.btn_rl_ok_add).getVisibility());
        View finished = row(list, "Desert Suns", "Bay Tide");
        // For a finished game the whole btn_rl container is GONE, so none of its buttons show.
        assertEquals(View.GONE, finished.findViewById(R.id.btn_rl).getVisibility());
    }

    @Test
    public void streamDialogListsNormalAndVipStreamsAndOpensThem() throws Exception {
        startApp();
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = allEvents(events);
        // btn_start on this row opens the stream dialog. The normal streams go into the list view
        // and the VIP streams into list2.
        row(list, "Lakeside Comets", "Desert Suns").findViewById(R.id.btn_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView normal = dialog.findViewById(R.id.list);
        RecyclerView vip = dialog.findViewById(R.id.list2);
        java.util.List<String> normalRows = rows(normal);
        // Each entry of rows ends in a bar after the name. The order here is the order the dialog
        // shows, and the child indexes tapped below depend on it.
        assertEquals(java.util.Arrays.asList("Schedule (browser)|", "Stream HD (browser)|", "Stream SD (in app)|", "Highlights (in app)|"), normalRows);
        assertEquals(java.util.Arrays.asList("VIP 1080p (in app)|", "VIP Radio (browser)|"), rows(vip));

        // Child 0 is a browser entry, so the tap starts an ACTION_VIEW intent carrying its address
        // as data.
        normal.getChildAt(0).findViewById(R.id.tv_name).performClick();
        Intent browser = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.sportsfeed.example/schedule", browser.getDataString());
        // Child 2 is an in-app entry, so it starts ProgressWebActivity with the address in the url
        // extra instead. Each getNextStartedActivity call takes one intent, so the taps must be
        // checked in this order.
        normal.getChildAt(2).findViewById(R.id.tv_name).performClick();
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(ProgressWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://streams.sportsfeed.example/sd", page.getStringExtra("url"));

        // VIP rows react to a tap on the row itself, not on tv_name. Entry 0 opens in the app and
        // entry 1 in the browser, as their labels show.
        vip.getChildAt(0).performClick();
        assertEquals("https://vip.sportsfeed.example/1080", shadowOf(events).getNextStartedActivity().getStringExtra("url"));
        vip.getChildAt(1).performClick();
        assertEquals("https://vip.sportsfeed.example/radio", shadowOf(events).getNextStartedActivity().getDataString());
    }

    @Test
    public void streamDialogShowsEveryStreamOfOddStreamData() throws Exception {
        startApp();
        // Serves a single live stream with a two-digit color and a vipStream that is an empty
        // string instead of a list. It is served after startApp and before the activity is built,
        // so this screen reads it.
        serve("streams.json", "{\"liveStream\": [{\"name\": \"Short color\", \"type\": \"1\", \"url\": \"https://s.example/a\", \"color\": \"#12\"}],"
                + " \"vipStream\": \"\"}");
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = allEvents(events);
        row(list, "Lakeside Comets", "Desert Suns").findViewById(R.id.btn_start).performClick();
        Dialog live = ShadowDialog.getLatestDialog();
        // The served stream takes the middle slot between the schedule and highlights entries
        // despite its odd color. The string vipStream leaves the VIP list empty rather than
        // failing the dialog.
        assertEquals(java.util.Arrays.asList("Schedule (browser)|", "Short color|", "Highlights (in app)|"), rows(live.findViewById(R.id.list)));
        assertEquals(0, rows(live.findViewById(R.id.list2)).size());
        live.dismiss();
        // The first dialog is dismissed first; coming-soon on another row must then open a new
        // dialog that is showing.
        row(list, "Metro Knights", "Bay Tide").findViewById(R.id.btn_coming_soon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != live && ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void defaultData() {
        // Runs after every test, including those that never call serve, and clearing a property
        // that was never set does no harm.
        System.clearProperty("feed.data");
    }
}
