/*
 * Tap handler that resets the drawing view's stroke bitmap to white plus the background image,
 * through DrawingView.clearCanvas.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class ClearCanvasListener implements View.OnClickListener
{
    final Drawing_Activity activity;

    ClearCanvasListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.drawingView.clearCanvas();
    }
}
