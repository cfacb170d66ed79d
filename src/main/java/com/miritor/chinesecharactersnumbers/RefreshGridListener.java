/*
 * Tap handler that calls the grid activity's goBack, the same call LoadDrawingsTask makes when
 * nothing is saved.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class RefreshGridListener implements View.OnClickListener
{
    final GridActivity activity;

    RefreshGridListener(GridActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        activity.goBack();
    }
}
