/*
 * When a dialog button is pressed, sets the grid intent type to "ColoringBookGallery" and then
 * starts a SaveImageTask for the activity with the "grid" argument; the type is set first, so it
 * is in place before the task runs.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class GalleryOpenListener implements DialogInterface.OnClickListener {
    final DrawPictureAct activity;

    GalleryOpenListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileConstants.gridIntentType = "ColoringBookGallery";
        System.gc();
        new SaveImageTask(this.activity, this.activity, "grid").execute();
    }
}
