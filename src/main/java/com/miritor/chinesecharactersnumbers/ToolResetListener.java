package com.miritor.chinesecharactersnumbers;

import android.view.View;

/**
 * A button handler that resets the drawing view's current tool.
 */
class ToolResetListener implements View.OnClickListener {
    final DrawPictureAct activity;

    ToolResetListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.drawView.commitStroke();
    }
}
