/*
 * Handles a dialog button by finishing the welcome activity. Which button was pressed is ignored,
 * and the dialog itself is not dismissed here.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;

class ExitDialogNegativeListener implements android.content.DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    ExitDialogNegativeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
