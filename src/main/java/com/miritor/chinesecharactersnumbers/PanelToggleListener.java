/*
 * Toggles the info text panel on each click. A visible panel is hidden; a hidden one is refreshed
 * with updateInfoText() first, so it shows current data when revealed.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class PanelToggleListener implements android.view.View.OnClickListener {

    final DrawPictureAct activity;

    PanelToggleListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.infoText.getVisibility() == View.VISIBLE) {
            activity.infoText.setVisibility(View.GONE);
        } else {
            activity.updateInfoText();
            activity.infoText.setVisibility(View.VISIBLE);
        }
    }
}
