/*
 * Resets the drawing and switches to the image key returned by nextImageKey(). It clears the page
 * counter and saved paths, refreshes the page and then shows the interstitial ad.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class ReloadClickListener implements android.view.View.OnClickListener {

    final DrawPictureAct activity;

    ReloadClickListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        // The canvas is cleared before the key changes, so no strokes carry over to the new image.
        activity.drawView.initBitmap();
        activity.currentPage = 0;
        activity.stepLabel.setText(activity.currentPage + "/" + activity.maxStep);
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        activity.imageKey = activity.nextImageKey();
        activity.updateStepCount();
        activity.refreshPage(false);
        activity.drawView.resetStroke();

        activity.interstitialAd.show();
    }
}
