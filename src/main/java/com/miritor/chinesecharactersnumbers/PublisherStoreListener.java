/*
 * Opens the store search for the publisher's listings through the activity's openUrl helper on
 * click.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class PublisherStoreListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    PublisherStoreListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.openUrl("market://search?q=pub:SampleCo.example");
    }
}
