package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.view.View;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class MainStartListener implements android.view.View.OnClickListener {

    final WelcomeActivity activity;

    MainStartListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        System.gc();
        // Same path reset as the other entry points, but gridIntentType keeps its current value.
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        // A zero transition makes the switch instant.
        activity.overridePendingTransition(0, 0);
    }
}
