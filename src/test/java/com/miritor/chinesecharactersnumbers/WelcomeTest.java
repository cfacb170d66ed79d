/*
 * Tests the welcome screen: its start, browse, gallery, link and about buttons, the back-press
 * flow, and the in-house ad. On back it asks for a rating on the first three visits, counted in
 * the "count" preference, and afterwards asks to confirm exit. The ad's notification button shows
 * only when a local AdServer answers; its address reaches the app through the adBaseUrl system
 * property, and the @After step clears it so no later test gets ads.
 */
package com.miritor.chinesecharactersnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adserver.AdServer;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * Null unless serveAds ran in the test.
     */
    private AdServer adServer;

    @After
    public void stopAdServer() {
        // System properties are JVM-wide, so a leftover value would reach later tests in the same
        // run.
        System.clearProperty("adBaseUrl");
        if (adServer != null) {
            adServer.stop();
        }
    }

    private static WelcomeActivity welcome() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static void assertView(WelcomeActivity activity, int id, String url) {
        activity.findViewById(id).performClick();
        // Each click starts one activity, taken here in order, so the links are checked one at a
        // time.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void startOpensTheDrawingScreenOnARandomKey() {
        WelcomeActivity activity = welcome();
        activity.findViewById(R.id.startBtn).performClick();
        DrawPictureAct drawing = AppRunner.follow(DrawPictureAct.class);
        // The key is random, so only membership in FileConstants.imageNames is checked.
        assertTrue(Arrays.asList(FileConstants.imageNames).contains(drawing.imageKey));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseListsTwelveLessonsAndOpensTheTappedOne() {
        welcome().findViewById(R.id.browseBtn).performClick();
        MainActivity list = AppRunner.follow(MainActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listView_main);
        assertEquals(12, rows.getAdapter().getCount());
        // Position 3 is titled "Lesson 03" and opens image_image03, so positions match lesson
        // numbers.
        assertEquals("Lesson 03", ((TextView) rows.getChildAt(3).findViewById(R.id.item_title)).getText());
        shadowOf(rows).performItemClick(3);
        assertEquals("image_image03", AppRunner.follow(DrawPictureAct.class).imageKey);
    }

    @Test
    public void galleryOpensTheGrid() {
        welcome().findViewById(R.id.galleryBtn).performClick();
        AppRunner.started(GridActivity.class);
        // The grid reads this static value when it decides where back goes.
        assertEquals("Welcome", FileConstants.gridIntentType);
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        WelcomeActivity activity = welcome();
        assertView(activity, R.id.act_main_BtnLink1, "market://details?id=com.sampleco.chinesecharactersnumbers");
        assertView(activity, R.id.act_main_BtnLink2, "market://search?q=pub:SampleCo.example");
        assertView(activity, R.id.act_main_BtnLink3, "http://www.sampleco.example/?com.sampleco.chinesecharactersnumbers");
    }

    @Test
    public void aboutOffersThePublishersApps() {
        WelcomeActivity activity = welcome();
        activity.findViewById(R.id.act_main_BtnAbout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_pub_BtnOpen).performClick();
        assertEquals("market://search?q=pub:SampleCo.example",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.act_main_BtnAbout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_pub_BtnClose).performClick();
        assertFalse(dialog.isShowing());
        // Close starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksForARatingThreeTimesThenToExit() {
        WelcomeActivity rate = welcome();
        rate.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please Rate Us...", shadowOf(dialog).getTitle().toString());
        AppRunner.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.miritor.chinesecharactersnumbers",
                shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());

        // The count is stored in preferences, so it carries over to each new welcome instance in
        // the test; backs 2 and 3 still ask for a rating, and declining finishes too.
        for (int later = 2; later <= 3; later++) {
            WelcomeActivity activity = welcome();
            activity.onBackPressed();
            AppRunner.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
            assertTrue(activity.isFinishing());
            assertEquals(later, PreferenceHelper.readIntPreference(activity, "count"));
        }

        // From the fourth back on, the exit dialog shows instead: declining keeps the screen,
        // confirming finishes it, and the count stays at 3.
        WelcomeActivity exit = welcome();
        exit.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Exiting Game", shadowOf(dialog).getTitle().toString());
        AppRunner.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        AppRunner.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(exit.isFinishing());
        assertEquals(3, PreferenceHelper.readIntPreference(exit, "count"));
    }

    private WelcomeActivity welcomeWithAd() {
        WelcomeActivity activity = welcome();
        // Waits until the ad fetch has answered, so the notification button's visibility is
        // settled.
        AppRunner.waitForAd(activity);
        return activity;
    }

    private void serveAds() throws Exception {
        adServer = new AdServer(0);
        // The URL is read back from the server, not built here.
        System.setProperty("adBaseUrl", adServer.baseUrl());
    }

    @Test
    public void inHouseAdShowsAndSnoozes() throws Exception {
        // No server is running yet, so no ad is fetched and the button stays hidden.
        assertEquals(View.GONE, welcomeWithAd().notificationButton.getVisibility());

        serveAds();
        WelcomeActivity activity = welcomeWithAd();
        // The web view was given the served ad's page.
        assertTrue(shadowOf(activity.adView.adWebView).getLastLoadDataWithBaseURL().data.contains("Placeholder ad"));
        assertEquals(View.VISIBLE, activity.notificationButton.getVisibility());
        activity.notificationButton.performClick();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        activity.adView.closeButton.performClick();
        assertEquals(View.GONE, activity.adView.getVisibility());
        SharedPreferences prefs = activity.getSharedPreferences("12HourSharePref", 0);
        // Closing sets Flag30Min, which hides the button on the next welcome screen.
        assertTrue(prefs.getBoolean("Flag30Min", false));
        assertEquals(View.GONE, welcomeWithAd().notificationButton.getVisibility());

        // Cleared so the close snooze does not hide the button in the next case.
        prefs.edit().clear().commit();
        activity = welcomeWithAd();
        activity.notificationButton.performClick();
        activity.adView.laterButton.performClick();
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertTrue(prefs.getBoolean("Flag12Hour", false));
        // Later sets Flag12Hour and leaves Flag30Min false.
        assertFalse(prefs.getBoolean("Flag30Min", true));
        assertEquals(View.GONE, welcomeWithAd().notificationButton.getVisibility());
    }

    // checkTimeLimit: the close snooze lasts 60 s, the later snooze 120 s.
    @Test
    public void snoozesEndAfterTheirTime() throws Exception {
        serveAds();
        SharedPreferences prefs = welcome().getSharedPreferences("12HourSharePref", 0);
        long now = System.currentTimeMillis();
        // Each case: snooze, seconds since its date, expected visibility; e.g. "30Min" at 70 s is
        // past its 60 s, so VISIBLE, while "12Hour" at 110 s is within its 120 s, so GONE.
        Object[][] cases = { { "30Min", 50, View.GONE }, { "30Min", 70, View.VISIBLE },
                { "12Hour", 110, View.GONE }, { "12Hour", 130, View.VISIBLE } };
        for (Object[] c : cases) {
            // Cleared first so only this case's flag and date are set.
            prefs.edit().clear().putBoolean("Flag" + c[0], true)
                    .putLong("Date" + c[0], now - 1000L * (Integer) c[1]).commit();
            assertEquals(c[0] + " after " + c[1] + " s", c[2], welcomeWithAd().notificationButton.getVisibility());
        }
    }
}
