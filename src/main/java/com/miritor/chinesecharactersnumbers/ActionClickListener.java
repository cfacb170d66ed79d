/*
 * Click handler that ignores which view was tapped and always opens the drawing activity's stroke
 * dialog.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final Drawing_Activity activity;

    ActionClickListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showStrokeDialog();
    }
}
