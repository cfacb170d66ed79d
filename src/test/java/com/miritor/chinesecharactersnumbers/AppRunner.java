/*
 * Static helpers for Robolectric tests. launch resolves the launcher activity through the package
 * manager and builds it. waitFor, click and dialog drain the main looper so posted work and
 * dialogs appear. started and follow check the intent the app started last and replay it as a real
 * activity.
 */
package com.miritor.chinesecharactersnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: starts screens as the app does and waits for the work it hands to other threads. */
final class AppRunner {

    private AppRunner() {
    }

    /** Starts the app as a launcher does: the launcher activity is found through the PackageManager. */
    static Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if no launcher activity is declared, the list is empty and
        // the test fails with IndexOutOfBoundsException.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // The launch intent is passed in so the activity sees what a launcher would send; setup
        // takes it through create, start and resume and makes it visible.
        return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
    }

    /** Idles the main looper until the condition holds (background tasks post their results there). */
    static void waitFor(BooleanSupplier condition) {
        // There is a ten-second wall-clock limit, and each pass idles the looper and then sleeps
        // 20 ms so background threads get time to post their results.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the welcome screen's ad fetch has answered: the ad is shown, or its view hidden. */
    static void waitForAd(WelcomeActivity activity) {
        WebView ad = activity.adView.adWebView;
        // Either outcome counts, so the wait ends whether the fetch succeeds or fails.
        waitFor(() -> shadowOf(ad).getLastLoadDataWithBaseURL() != null || ad.getVisibility() == View.GONE);
    }

    /** Taps a button of an alert dialog; the dialog hands the tap on through the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once the main looper has laid it out. */
    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The activity the app started last, which must be of the given class. */
    static Intent started(Class<? extends Activity> expected) {
        // Each call consumes one started intent, so two calls in a row check two different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started, or the intent names no component, this throws
        // NullPointerException instead of failing the assertion.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Follows the app: the activity it started last, of the given class, is created and shown. */
    static <T extends Activity> T follow(Class<T> expected) {
        // This goes through started, so it also consumes the intent it replays.
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }
}
