package com.miritor.chinesecharactersnumbers;

import android.view.View;

/**
 * The undo button's handler: the drawing view drops its newest stroke layer.
 */
class ToolResetListener implements View.OnClickListener {
    final DrawPictureAct activity;

    ToolResetListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.drawView.undo();
    }
}
