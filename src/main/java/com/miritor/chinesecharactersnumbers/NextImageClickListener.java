/*
 * Resets the drawing and switches to the image key returned by previousImageKey(), then refreshes
 * the page and shows the interstitial ad. The page counter and the saved file paths are cleared
 * before the new key is loaded.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class NextImageClickListener implements android.view.View.OnClickListener {

    final DrawPictureAct activity;

    NextImageClickListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        activity.drawView.initBitmap();
        activity.currentPage = 0;
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        // The label is set to "0/" plus the current maxStep, such as "0/5", before updateStepCount
        // runs for the new key.
        activity.stepLabel.setText(activity.currentPage + "/" + activity.maxStep);
        activity.imageKey = activity.previousImageKey();
        activity.updateStepCount();
        activity.refreshPage(false);
        activity.drawView.resetStroke();

        // The ad is shown only after the page has been rebuilt.
        activity.interstitialAd.show();
    }
}
