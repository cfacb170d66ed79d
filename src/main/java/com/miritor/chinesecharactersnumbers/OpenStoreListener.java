/*
 * Opens the store details page for a fixed package id through the activity's openUrl helper when
 * the view is clicked.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class OpenStoreListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    OpenStoreListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.openUrl("market://details?id=com.sampleco.chinesecharactersnumbers");
    }
}
