/*
 * Applies the brush size chosen in the stroke dialog: on click it copies the pending strokeIndex
 * into strokeWidth, sets the pen size and closes the dialog.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class BrushSizeConfirmListener implements android.view.View.OnClickListener {

    final DrawPictureAct activity;

    BrushSizeConfirmListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.strokeWidth = activity.strokeIndex;
        // strokeWidth is narrowed to int for the pen, so any fraction is dropped.
        activity.drawView.setPenSize((int) activity.strokeWidth);
        activity.strokeDialog.dismiss();
    }
}
