/*
 * Applies the width chosen in the stroke dialog. It copies strokeIndex into strokeWidth, sets that
 * width on the drawing paint for strokes drawn afterwards and closes the dialog.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class StrokeWidthConfirmListener implements View.OnClickListener
{
  final StrokeWidthSeekListener seekListener;

  StrokeWidthConfirmListener(StrokeWidthSeekListener seekListener)
  {
    this.seekListener = seekListener;
  }

  @Override
  public void onClick(View view)
  {
      seekListener.activity.strokeWidth = seekListener.activity.strokeIndex;
      seekListener.activity.drawingView.strokePaint.setStrokeWidth(seekListener.activity.strokeWidth);
      seekListener.activity.strokeDialog.dismiss();
  }
}
