/*
 * Opens a fixed web address that carries the app's package name as its query, through the
 * activity's openUrl helper on click.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class WebsiteListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    WebsiteListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.openUrl("http://www.sampleco.example/?com.sampleco.chinesecharactersnumbers");
    }
}
