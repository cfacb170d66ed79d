/*
 * Each click builds and shows a fresh OptionPickerDialog on the activity's context, so no picker
 * state carries over between clicks.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

import com.miritor.chinesecharactersnumbers.dialogs.OptionPickerDialog;

class OptionPickerOpenListener implements View.OnClickListener {
    final DrawPictureAct activity;

    OptionPickerOpenListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new OptionPickerDialog(this.activity.context).show();
    }
}
