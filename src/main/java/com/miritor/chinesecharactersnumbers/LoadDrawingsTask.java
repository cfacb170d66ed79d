/*
 * Loads the list of saved drawings off the main thread behind a non-cancelable progress dialog.
 * onPreExecute shows the dialog, and doInBackground fills activity.imagePaths from
 * findColoringFiles. onPostExecute dismisses the dialog, then shows the images, or shows a toast
 * and leaves when there are none, or shows an error toast. errorMessage carries any failure from
 * the worker thread to the UI thread.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class LoadDrawingsTask extends AsyncTask<Void, Void, Void>
{
    final GridActivity activity;
    String errorMessage = "";
    ProgressDialog progressDialog;
    Context context;

    public LoadDrawingsTask(GridActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... arg0)
    {
        return loadDrawings(arg0);
    }

    protected Void loadDrawings(Void... arg0)
    {
        try
        {
            errorMessage = "";
            activity.imagePaths = activity.findColoringFiles();
        }
        catch (Exception e)
        {
            // Any exception is kept as its string form; an empty message is the success signal
            // read in showLoadResult.
            errorMessage = "" + e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showLoadResult(result);
    }

    protected void showLoadResult(Void result)
    {
        super.onPostExecute(result);
        progressDialog.dismiss();

        if (errorMessage.isEmpty())
        {
            // Zero paths means nothing is saved, so the grid screen is left through goBack.
            if (activity.imagePaths.size() > 0)
            {
                activity.showImages(activity.imagePaths);
            }
            else
            {
                Toast.makeText(activity.getApplicationContext(), "No images saved", 3000).show();
                activity.goBack();
            }
        }
        else
        {
            Toast.makeText(activity.getApplicationContext(), "Error found try again", 3000).show();
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading images please wait.....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
