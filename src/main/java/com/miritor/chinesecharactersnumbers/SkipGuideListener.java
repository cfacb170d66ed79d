package com.miritor.chinesecharactersnumbers;

import android.view.View;

class SkipGuideListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    SkipGuideListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the blinking notification button and shows the ad view in its place.
     */
    public void onClick(View view) {
        this.activity.notificationButton.clearAnimation();
        this.activity.notificationButton.setVisibility(View.GONE);
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
