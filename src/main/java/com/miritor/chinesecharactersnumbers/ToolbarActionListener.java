package com.miritor.chinesecharactersnumbers;

import android.view.View;

/**
 * A toolbar click handler that opens the activity's colour picker.
 */
class ToolbarActionListener implements View.OnClickListener {
    final DrawPictureAct activity;

    ToolbarActionListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showColorPicker();
    }
}
