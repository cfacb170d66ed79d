/*
 * Checks the splash screen's two ways out: after about splashTime milliseconds on its own, or at
 * once on a touch, each handing over to the welcome screen exactly once.
 */
package com.miritor.chinesecharactersnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenWelcome() throws Exception {
        Splash_Activity splash = (Splash_Activity) AppRunner.launch();
        long started = System.currentTimeMillis();
        assertFalse(splash.isFinishing());
        AppRunner.waitFor(splash::isFinishing);
        // Timing starts only after launch returns, so the measured time can fall a little short of
        // splashTime; 200 ms absorbs that.
        assertTrue(System.currentTimeMillis() - started >= splash.splashTime - 200);

        WelcomeActivity welcome = AppRunner.follow(WelcomeActivity.class);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.startBtn).getVisibility());
    }

    @Test
    public void touchEndsTheSplashEarly() throws Exception {
        Splash_Activity splash = (Splash_Activity) AppRunner.launch();
        long now = SystemClock.uptimeMillis();
        splash.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(400);
        assertTrue(splash.isFinishing());
        AppRunner.started(WelcomeActivity.class);
        // The touch started the welcome screen once; no second start is queued behind it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
