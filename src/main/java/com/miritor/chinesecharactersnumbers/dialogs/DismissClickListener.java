/*
 * Closes the given publisher dialog when the attached view is clicked, with no other effect.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PublisherDialog dialog;

    DismissClickListener(PublisherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
