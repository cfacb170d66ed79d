package com.miritor.chinesecharactersnumbers;

import android.util.Log;

class ColorChangeListener implements ColorSelectListener {

    final DrawPictureAct activity;

    ColorChangeListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onColorSelected(int color, boolean selectorOption, int selectedIndex) {
        Log.d("DrawPictureAct", "color : " + color);
        activity.drawView.setColor(color);
        activity.currentColor = color;
        // The dialog's selector flag and preset index are kept for its next opening. The index is
        // -1 when a free colour was chosen.
        activity.colorSelectorOption = selectorOption;
        activity.colorIndex = selectedIndex;
    }
}
