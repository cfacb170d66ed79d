/*
 * Dialog button handler whose click does nothing, so the button's only effect is whatever the
 * dialog itself does.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final DrawPictureAct activity;

    CancelListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
