/*
 * Clears the drawing on a click: the activity refreshes its page with false, then the drawing view
 * rebuilds its bitmap.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class ClearCanvasListener2 implements View.OnClickListener {
    final DrawPictureAct activity;

    ClearCanvasListener2(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshPage(false);
        this.activity.drawView.initBitmap();
    }
}
