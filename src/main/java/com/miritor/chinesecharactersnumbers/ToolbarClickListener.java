package com.miritor.chinesecharactersnumbers;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener
{
    final Drawing_Activity activity;

    ToolbarClickListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Only delegates to activity.showColorPicker(); this listener keeps no state.
        activity.showColorPicker();
    }
}
