/*
 * On click, builds a PublisherDialog over the welcome activity, gives it a store search address
 * for the publisher's listings and shows it.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

import com.miritor.chinesecharactersnumbers.dialogs.PublisherDialog;

class PublisherDialogListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    PublisherDialogListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PublisherDialog dialog = new PublisherDialog(activity);
        dialog.setUrl("market://search?q=pub:SampleCo.example");
        dialog.show();
    }
}
