/*
 * Leaves the drawing screen for the grid screen when a dialog button is pressed. It blanks the
 * shared path fields, drops the drawing view's bitmap and stroke, sets the grid intent type to
 * "Welcome", then starts GridActivity and finishes this activity with no transition animation.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;
import android.content.Intent;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class ExitToGridListener implements DialogInterface.OnClickListener {
    final DrawPictureAct activity;

    ExitToGridListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileConstants.returnTarget = "";
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        this.activity.drawView.setBitmap(null);
        this.activity.drawView.resetStroke();
        FileConstants.gridIntentType = "Welcome";
        System.gc();
        Intent intent = new Intent(this.activity, GridActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
