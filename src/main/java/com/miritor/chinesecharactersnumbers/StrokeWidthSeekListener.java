/*
 * Tracks the stroke-width seek bar. Each change halves the progress into strokeIndex and shows the
 * result in the dialog label; the width is only applied when the dialog button is pressed.
 */
package com.miritor.chinesecharactersnumbers;

import android.widget.Button;
import android.widget.SeekBar;

class StrokeWidthSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final Drawing_Activity activity;

    StrokeWidthSeekListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Integer division rounds down: progress 7 gives 3, and progress 1 gives 0.
        activity.strokeIndex = progress / 2;
        activity.setStrokeLabel(activity.strokeDialogView, "" + activity.strokeIndex);
        Button btn = (Button) activity.strokeDialogView.findViewById(R.id.dialog_button);
        // Re-registered on every change; the new listener replaces the old one and reads
        // strokeIndex only when clicked.
        btn.setOnClickListener(new StrokeWidthConfirmListener(this));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
