/*
 * Sends the user to this app's store page from a dialog button, then dismisses the dialog and
 * finishes the welcome activity.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateAppListener implements android.content.DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    RateAppListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The page is keyed by the running package name rather than a fixed id.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The market: scheme needs a store app; if no activity handles it, the same page opens
        // over http instead.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play" +
                    ".google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        // Runs after either launch path, so the dialog always closes and the activity finishes.
        dialogInterface.dismiss();
        activity.finish();
    }
}
