/*
 * Handles a view click by asking the drawing activity to show its stroke dialog.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final DrawPictureAct activity;

    ActionClickListener2(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showStrokeDialog();
    }
}
