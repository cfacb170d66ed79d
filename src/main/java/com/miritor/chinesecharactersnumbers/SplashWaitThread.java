/*
 * Sleeps in 100 ms steps until splashTime milliseconds have passed or the activity's active flag
 * turns false. In finally it launches WelcomeActivity and finishes the splash activity, so the
 * welcome screen opens on every exit path.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Intent;

//Waits while the splash screen is active, then opens the welcome screen.
class SplashWaitThread extends Thread {

    final Splash_Activity activity;

    SplashWaitThread(Splash_Activity activity) {
        this.activity = activity;
    }

    public void run() {

        try {
            int i = 0;
            while (activity.active && i < activity.splashTime) {
                sleep(100);
                // A step counts only while still active; with splashTime 3000, the loop sleeps 30
                // times.
                if (activity.active)
                    i += 100;
            }
        } catch (Exception exception) {
            exception.toString();
        } finally {
            Intent intent = new Intent(activity.getApplicationContext(),
                    WelcomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
