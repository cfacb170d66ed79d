/*
 * Switches back to painting: setBrushMode(true) removes the CLEAR transfer mode, the pencil button
 * shows active and the eraser button inactive.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class EraserModeListener implements View.OnClickListener
{
    final Drawing_Activity activity;

    EraserModeListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.drawingView.setBrushMode(true);
        activity.pencilButton.setImageResource(R.drawable.brush_active_btn);
        activity.eraserButton.setImageResource(R.drawable.erase_btn);
    }
}
