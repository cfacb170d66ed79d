/*
 * Saves the current artwork off the UI thread behind a progress dialog that can't be cancelled,
 * then either reports a failure with a toast or moves on. The AsyncTask callbacks delegate to
 * saveInBackground and showSaveResult, which share errorMessage; an empty message means success.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progressDialog;
	String errorMessage = "";
	Context context;
	String returnTarget;
	final DrawPictureAct activity;

	public SaveImageTask(DrawPictureAct activity,Context context,String returnTarget) {
		this.activity= activity;
		this.context=context;
		this.returnTarget = returnTarget;
	}

	/**
	 * Any exception from saveArtwork is caught and kept, as its toString, in errorMessage.
	 * Clearing the message first keeps an earlier failure from being reported again.
	 */
	protected Void saveInBackground(Void[] params) {
		try {
			errorMessage = "";
			activity.saveArtwork(returnTarget);
		} catch (Exception e) {
			errorMessage = "" + e;
		}
		return null;
	}

	protected void showSaveResult(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (errorMessage.isEmpty()) {
			// Storing the target on FileConstants lets it outlive this task.
			com.miritor.chinesecharactersnumbers.AppState.FileConstants.returnTarget = returnTarget;
			// The interstitial is shown first. Only when it isn't loaded does this method navigate
			// by itself: to GridActivity for grid or to WelcomeActivity for welcome, ignoring
			// case. Any other target leaves the user on the drawing screen.
			activity.interstitialAd.show();	
			if(!activity.interstitialAd.isLoaded()){
				if (com.miritor.chinesecharactersnumbers.AppState.FileConstants.returnTarget.equalsIgnoreCase("grid")) {
					// The drawing view is released before leaving, because the activity finishes
					// right after.
					activity.drawView.release();
					Intent i = new Intent(activity, GridActivity.class);
					activity.startActivity(i);
					activity.finish();
					activity.overridePendingTransition(0, 0);
				} else if (com.miritor.chinesecharactersnumbers.AppState.FileConstants.returnTarget.equalsIgnoreCase("welcome")) {
					activity.drawView.release();
					com.miritor.chinesecharactersnumbers.AppState.FileConstants.basePath = "";
					com.miritor.chinesecharactersnumbers.AppState.FileConstants.backupPath = "";

					Intent i = new Intent(activity, WelcomeActivity.class);
					activity.startActivity(i);
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
			}
		}else{
			Toast.makeText(activity.getApplicationContext(), "Error found try again", 3000).show();
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is created in onPreExecute on the UI thread and dismissed in showSaveResult,
		// so both callbacks must run for it to close.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Saving image please wait.....");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}


	@Override
	protected Void doInBackground(Void... params) {
		return saveInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showSaveResult(result);
	}

}
