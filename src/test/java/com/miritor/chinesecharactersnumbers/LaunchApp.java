/*
 * Launches the app through AppRunner and follows its first two screens by hand. It polls until the
 * splash finishes and builds the welcome screen from the very intent the splash started, then
 * renders each activity's decor view to a PNG under target/screens.
 */
package com.miritor.chinesecharactersnumbers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as a launcher does, and saves what its first two screens show (the
 * welcome screen once its ad fetch has answered):
 * mvn -q test -Dtest=LaunchApp (see README). Not a test of its own: its name keeps it out of the
 * plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Activity splash = AppRunner.launch();
        save(splash, "splash");
        while (!splash.isFinishing()) {
            // Real sleeps, since the splash ends on a wall-clock delay.
            Thread.sleep(100);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class named in the intent is built, asSubclass checks it is a WelcomeActivity, and
        // the intent is passed on so its extras reach the screen.
        WelcomeActivity welcome = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(WelcomeActivity.class), next)
                .setup().get();
        AppRunner.waitForAd(welcome);
        // The blink of the notification button moves on only with the drawing time, which stands
        // still when the host draws the screen, so it may stand at the blink's faint end. Starting
        // the blink again makes the frame drawn its first, where the button shows fully.
        welcome.notificationButton.startAnimation(welcome.notificationButton.getAnimation());
        save(welcome, "welcome");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Made absolute so the printed path can be opened directly, whatever the working
        // directory.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + file);
    }
}
