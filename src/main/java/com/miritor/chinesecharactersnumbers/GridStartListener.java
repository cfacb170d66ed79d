package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.view.View;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class GridStartListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    GridStartListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        System.gc();
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        // Only this entry point sets gridIntentType, and it sets it to "Welcome". The main and random
        // entries leave gridIntentType unchanged.
        FileConstants.gridIntentType = "Welcome";

        activity.startActivity(new Intent(activity, GridActivity.class));
        activity.finish();
        // Called after finish() to turn off the transition animation.
        activity.overridePendingTransition(0, 0);
    }
}
