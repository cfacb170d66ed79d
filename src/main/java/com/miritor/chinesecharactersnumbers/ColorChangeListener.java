package com.miritor.chinesecharactersnumbers;

import android.util.Log;

class ColorChangeListener implements ColorSelectListener {

    final DrawPictureAct activity;

    ColorChangeListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onColorSelected(int color, boolean isDrawAsGuide, int penIndex) {
        Log.d("DrawPictureAct", "color : " + color);
        activity.drawView.setColor(color);
        activity.currentColor = color;
        // The dialog's selector flag becomes guideVisible. penIndex is -1 when a free colour was
        // chosen.
        activity.guideVisible = isDrawAsGuide;
        activity.penIndex = penIndex;
    }
}
