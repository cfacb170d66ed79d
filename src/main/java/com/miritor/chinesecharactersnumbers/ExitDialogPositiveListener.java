/*
 * Handles a dialog button by dismissing the dialog and then finishing the welcome activity.
 * Dismissing comes first, so the dialog is closed before its activity goes; the button index is
 * ignored.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;

class ExitDialogPositiveListener implements android.content.DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    ExitDialogPositiveListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
