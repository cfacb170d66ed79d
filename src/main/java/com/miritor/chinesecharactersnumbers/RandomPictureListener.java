/*
 * Starts the drawing screen with a random image. It clears the saved paths, picks an index into
 * FileConstants.imageNames and passes that name as the Image_Array extra. It then finishes the
 * welcome screen with no transition animation.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.view.View;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

import java.util.Random;

class RandomPictureListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    RandomPictureListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        System.gc();
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        int i = FileConstants.imageNames.length - 1;
        int j = 0;

        Random random = new Random();
        // Yields 0 to i inclusive: with 10 names, i = 9 and the bound is 10. An empty array makes
        // the bound 0, and nextInt throws IllegalArgumentException.
        int randImage = random.nextInt((i - j) + 1) + j;

        Intent intent = new Intent(activity.getApplicationContext(), DrawPictureAct.class);
        intent.putExtra("Image_Array", FileConstants.imageNames[randImage]);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
