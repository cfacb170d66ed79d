/*
 * Tap handler that ignores which view was tapped and calls the drawing activity's saveDrawing.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
    final Drawing_Activity activity;

    SaveClickListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.saveDrawing();
    }
}
