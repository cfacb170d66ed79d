/*
 * Cycles the drawing screen's guide overlay through four states, one per click, driven by the
 * static DrawPictureAct.nextId, which holds the state to apply next. Each state sets the grid
 * button's background, shows or hides the guide image and loads that state's drawable into it. It
 * then captures the guide as a bitmap and hands it to the drawing view as its overlay background.
 * Because nextId is static, the position in the cycle is shared by every DrawPictureAct instance.
 */
package com.miritor.chinesecharactersnumbers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class GuideCycleListener implements android.view.View.OnClickListener {

    final DrawPictureAct activity;

    GuideCycleListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        Bitmap result;
        // Any nextId outside 1 to 4 falls to default and does nothing, so the cycle runs only once
        // nextId holds one of those values.
        switch (DrawPictureAct.nextId) {

            default:
                break;

            // State 1 hides the guide view and advances nextId to 2.
            case 1:
                DrawPictureAct.nextId = 2;
                activity.gridButton.setBackgroundResource(R.drawable.bg_top_gridno);
                if (activity.guideImageView.getVisibility() == View.VISIBLE) {
                    activity.guideImageView.setVisibility(View.GONE);
                }
                // The blank drawable replaces the previous guide, even though the view is now
                // hidden.
                activity.guideImageView.setImageBitmap(((BitmapDrawable) activity.getResources()
                        .getDrawable(R.drawable.blank)).getBitmap());
                // Capture comes after the image is set, so the overlay matches the state just
                // applied.
                result = activity.captureGuideBitmap();
                activity.drawView.setOverlayBack(result);
                activity.drawView.updateOverlayBack();
                break;

            // States 2 to 4 make the guide view visible again if it was hidden by state 1.
            case 2:
                DrawPictureAct.nextId = 3;
                activity.gridButton.setBackgroundResource(R.drawable.bg_top_gridbox);
                if (activity.guideImageView.getVisibility() == View.GONE) {
                    activity.guideImageView.setVisibility(View.VISIBLE);
                }
                activity.guideImageView.setImageBitmap(((BitmapDrawable) activity.getResources()
                        .getDrawable(R.drawable.guide_box)).getBitmap());
                result = activity.captureGuideBitmap();
                activity.drawView.setOverlayBack(result);
                activity.drawView.updateOverlayBack();
                break;

            case 3:
                DrawPictureAct.nextId = 4;
                activity.gridButton.setBackgroundResource(R.drawable.bg_top_grid9box);
                if (activity.guideImageView.getVisibility() == View.GONE) {
                    activity.guideImageView.setVisibility(View.VISIBLE);
                }
                activity.guideImageView.setImageBitmap(((BitmapDrawable) activity.getResources()
                        .getDrawable(R.drawable.guide_9box)).getBitmap());
                result = activity.captureGuideBitmap();
                activity.drawView.setOverlayBack(result);
                activity.drawView.updateOverlayBack();
                break;

            // State 4 wraps nextId back to 1, which closes the loop 1→2→3→4→1.
            case 4:
                DrawPictureAct.nextId = 1;
                activity.gridButton.setBackgroundResource(R.drawable.bg_top_gridxstyle);
                if (activity.guideImageView.getVisibility() == View.GONE) {
                    activity.guideImageView.setVisibility(View.VISIBLE);
                }
                activity.guideImageView.setImageBitmap(((BitmapDrawable) activity.getResources()
                        .getDrawable(R.drawable.guide_xstyle)).getBitmap());
                result = activity.captureGuideBitmap();
                activity.drawView.setOverlayBack(result);
                activity.drawView.updateOverlayBack();
                break;
        }
    }
}
