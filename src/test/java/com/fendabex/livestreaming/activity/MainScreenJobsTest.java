/*
 * Robolectric tests for the main tab screen's menu entries. They cover the display-settings dialog
 * that sets which league tabs another screen shows, the home-league setting, the share, rate and
 * discussion intents, and the VIP purchase sheet in its unpaid and paid states. Dialog helpers
 * click an entry, take the latest AlertDialog, toggle list items and press a button, then idle the
 * main looper so queued work runs. PaidStore holds its paid state outside any test, so the @After
 * hook resets it.
 */
package com.fendabex.livestreaming.activity;

import static com.fendabex.livestreaming.AppTestSupport.startApp;
import static com.fendabex.livestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.PaidStore;
import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @After
    public void unpaid() {
        // Without this reset, paidPurchaseIsConsumed would leave later tests in the paid state.
        PaidStore.setPaid(false);
    }

    private static AlertDialog openDialog(MainTabNewActivity main, int button) {
        main.findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs work the button posts to the main thread, such as saving and broadcasting,
        // before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void toggle(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The view for the item is built fresh from the adapter, and its position also serves as
        // the id, as a real tap would pass them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String tabs(TabLayout tabLayout) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab titles are joined with single spaces and the trailing space is trimmed, so three
            // tabs read like "NFL NHL MLB".
            names.append(tabLayout.getTabAt(i).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void displaySettingsBecomeTheTabsAndChoosingNoneIsRefused() throws Exception {
        MainTabNewActivity main = startApp();
        // StandingsActivity is built before the change, so it must pick up the new tabs while
        // already running.
        StandingsActivity standings = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        AlertDialog dialog = openDialog(main, R.id.iv_logo);
        toggle(dialog, 0);
        toggle(dialog, 3);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Toggling items 0 and 3 leaves three leagues chosen. StandingsActivity rebuilds its tabs
        // when the broadcast arrives, so the test waits for the count rather than checking at
        // once.
        waitUntil("the broadcast", () -> ((TabLayout) standings.findViewById(R.id.tabLayout)).getTabCount() == 3);
        assertEquals("NFL NHL MLB", tabs(standings.findViewById(R.id.tabLayout)));
        int shownPages = 0;
        // Pages for leagues that were dropped are detached rather than shown, so exactly three
        // stay attached.
        for (androidx.fragment.app.Fragment page : standings.getSupportFragmentManager().getFragments()) {
            shownPages += page.isDetached() ? 0 : 1;
        }
        assertEquals(3, shownPages);

        dialog = openDialog(main, R.id.iv_logo);
        // Items 1, 2 and 4 are NFL, NHL and MLB, the three left checked. Toggling them off leaves
        // nothing chosen.
        for (int position : new int[]{1, 2, 4}) {
            toggle(dialog, position);
        }
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.options_must_one), ShadowToast.getTextOfLatestToast());
        // The refused choice is not saved; selectCategory keeps the three names from the first
        // change.
        assertEquals("NFL NHL MLB", new SharedPreferencesSettings(main).getPreferenceValue("selectCategory", ""));
    }

    @Test
    public void defaultSettingsPutTheHomeLeagueFirst() throws Exception {
        MainTabNewActivity main = startApp();
        StandingsActivity standings = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        AlertDialog dialog = openDialog(main, R.id.rl_settings);
        ListView list = dialog.getListView();
        // Choosing item 2 sets NHL as the home league, which becomes the first tab of the running
        // standings screen.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        waitUntil("the broadcast", () -> "NHL".equals(((TabLayout) standings.findViewById(R.id.tabLayout)).getTabAt(0).getText()));
        assertEquals("NHL", new SharedPreferencesSettings(main).getPreferenceValue("homepage", ""));
    }

    @Test
    public void shareRateAndDiscussionSendTheirIntents() throws Exception {
        MainTabNewActivity main = startApp();
        main.findViewById(R.id.rl_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share goes through a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(ZZApplication.shareWords + ZZApplication.shareUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://www.sportsfeed.example/app", ZZApplication.shareUrl);

        // The rate dialog's neutral button opens the store listing by the market scheme with this
        // app's package name.
        press(openDialog(main, R.id.rl_star), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.rl_discuss).performClick();
        // The discussion entry opens the address held in the disqus_url string resource.
        assertEquals(main.getString(R.string.disqus_url), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void vipSheetShowsThreeProductsAndPayEndsUnpaid() throws Exception {
        MainTabNewActivity main = startApp();
        main.findViewById(R.id.rl_vip).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("1 Month", ((TextView) sheet.findViewById(R.id.tv_1_price)).getText().toString());
        assertEquals("3 Months", ((TextView) sheet.findViewById(R.id.tv_price2)).getText().toString());
        assertEquals("12 Months", ((TextView) sheet.findViewById(R.id.tv_price3)).getText().toString());
        // The first plan starts selected; the other two show as not chosen.
        assertEquals(0xFF6E6E6E, ((TextView) sheet.findViewById(R.id.tv_price2)).getCurrentTextColor());
        assertEquals(0xFF6E6E6E, ((TextView) sheet.findViewById(R.id.tv_price3)).getCurrentTextColor());
        assertEquals(0xFF6E6E6E, ((TextView) sheet.findViewById(R.id.tv_time3)).getCurrentTextColor());
        sheet.findViewById(R.id.btn_start_pay).performClick();
        // The toast text compared here is the store's failure answer. No purchase may remain owned
        // afterwards.
        waitUntil("the store's answer", () -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PaidStore.ownedCount());
    }

    @Test
    public void paidPurchaseIsConsumed() throws Exception {
        // Set before startApp so the store client that starts with the app already sees the paid
        // state.
        PaidStore.setPaid(true);
        MainTabNewActivity main = startApp();
        // Idling lets the startup work on the main looper finish before the sheet is opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_vip).performClick();
        // The sheet is fetched again for each tap; rl_3_bg chooses a plan before pay is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_3_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_pay).performClick();
        waitUntil("the purchase", () -> "订阅成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the owned count must drop back to zero, which shows the
        // purchase was consumed.
        waitUntil("the purchase to be consumed", () -> PaidStore.ownedCount() == 0);
        assertNotNull(main);
    }
}
