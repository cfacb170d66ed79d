package com.miritor.chinesecharactersnumbers;

import android.widget.SeekBar;
import android.widget.TextView;

class BrushSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    private final TextView label;
    final DrawPictureAct activity;

    BrushSizeSeekListener(DrawPictureAct activity, TextView textview) {
        this.activity = activity;
        label = textview;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Integer halving, so progress 7 gives 3. The value is only pending until it is confirmed.
        activity.strokeIndex = i / 2;
        label.setText("" + activity.strokeIndex);
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
