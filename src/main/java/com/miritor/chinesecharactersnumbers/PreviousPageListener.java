/*
 * Moves DrawPictureAct back one step, wrapping from 0 to maxStep, then updates the step label and
 * redraws the page and overlay.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class PreviousPageListener implements View.OnClickListener
{
	final DrawPictureAct activity;

	PreviousPageListener(DrawPictureAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		com.miritor.chinesecharactersnumbers.AppState.FileConstants.basePath = "";
		com.miritor.chinesecharactersnumbers.AppState.FileConstants.backupPath = "";
		activity.currentPage -= 1;
		// Going back from step 0 lands on maxStep, e.g. 0 becomes 3 when maxStep is 3, and that
		// also shows the navigation layouts below.
		if (activity.currentPage < 0) {
			activity.currentPage = activity.maxStep;
		}
		if (activity.currentPage == activity.maxStep) {
			activity.nextImageLayout.setVisibility(View.VISIBLE);
			activity.previousImageLayout.setVisibility(View.VISIBLE);
		} else {
			activity.nextImageLayout.setVisibility(View.GONE);
			activity.previousImageLayout.setVisibility(View.GONE);
		}
		activity.stepLabel.setText(activity.currentPage + "/" + activity.maxStep);
		activity.refreshPage(false);
		activity.drawView.updateOverlay();
	}
}
