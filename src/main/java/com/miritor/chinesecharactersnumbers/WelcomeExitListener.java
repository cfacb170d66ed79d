/*
 * Returns to the welcome screen when a dialog button is pressed: it starts WelcomeActivity,
 * finishes the drawing activity so it leaves the back stack, and turns off the transition
 * animation.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;
import android.content.Intent;

class WelcomeExitListener implements DialogInterface.OnClickListener {
    final DrawPictureAct activity;

    WelcomeExitListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity, WelcomeActivity.class));
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
