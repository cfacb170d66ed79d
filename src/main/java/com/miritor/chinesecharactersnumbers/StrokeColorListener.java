/*
 * A colour-dialog callback that copies the chosen colour into the drawing view's stroke paint.
 */
package com.miritor.chinesecharactersnumbers;

/**
 * The colour chosen in Drawing_Activity's colour dialog becomes the drawing view's stroke colour.
 */
class StrokeColorListener implements ColorSelectListener
{
    final Drawing_Activity activity;

    StrokeColorListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color, boolean selectorOption, int selectedIndex)
    {
        // The selector flag and the preset index are ignored; only the colour reaches the paint.
        activity.drawingView.strokePaint.setColor(color);
    }
}
