/*
 * Switches the canvas into erasing: setBrushMode(false) installs a CLEAR transfer mode, the eraser
 * button gets its active image and the pencil button its inactive one.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class BrushModeListener implements View.OnClickListener
{
    final Drawing_Activity activity;

    BrushModeListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.drawingView.setBrushMode(false);
        activity.eraserButton.setImageResource(R.drawable.erase_active_btn);
        activity.pencilButton.setImageResource(R.drawable.brush_btn);
    }
}
