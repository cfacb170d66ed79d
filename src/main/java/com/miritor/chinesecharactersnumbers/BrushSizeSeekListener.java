/*
 * Tracks the stroke dialog's seek bar. Each progress change halves the raw value into the
 * activity's pending strokeIndex and shows it in the label.
 */
package com.miritor.chinesecharactersnumbers;

import android.widget.SeekBar;
import android.widget.TextView;

class BrushSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    private final TextView label;
    final DrawPictureAct activity;

    BrushSizeSeekListener(DrawPictureAct activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division, so progress 6 and 7 both give 3.
        activity.strokeIndex = progress / 2;
        label.setText("" + activity.strokeIndex);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
