/*
 * A launcher activity that shows the splash layout without a title bar and hands the timing to a
 * background thread given this activity.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

/**
 * The launcher. Shows the splash while SplashWaitThread waits splashTime ms; a touch clears active,
 * which ends the wait early. The thread then opens the welcome screen.
 */
public class Splash_Activity extends Activity {

    // Read by SplashWaitThread on its own thread.
    protected volatile boolean active = true;
    /**
     * The wait length in milliseconds, read by the wait thread.
     */
    protected int splashTime = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // A new thread starts on every onCreate and receives this activity so it can read active
        // and splashTime.
        new SplashWaitThread(this).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            active = false;
        }
        // Every touch is consumed, but only a down press ends the wait.
        return true;
    }
}
