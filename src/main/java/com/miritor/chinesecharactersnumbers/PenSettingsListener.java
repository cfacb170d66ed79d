/*
 * Opens a fresh PenEditorDialog on the activity's context, then resets the drawing view's brush;
 * show() does not wait for the user, so the reset runs before any choice is made.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

import com.miritor.chinesecharactersnumbers.dialogs.PenEditorDialog;

class PenSettingsListener implements View.OnClickListener {
    final DrawPictureAct activity;

    PenSettingsListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new PenEditorDialog(this.activity.context).show();
        this.activity.drawView.resetBrush();
    }
}
