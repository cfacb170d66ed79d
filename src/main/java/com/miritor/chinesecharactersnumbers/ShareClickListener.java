/*
 * A click handler that starts a chooser for sending one saved PNG, reading the grid activity's
 * path list and selected index when the tap happens.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shares the selected saved drawing, with the intent DrawPictureAct builds for its own share.
 */
class ShareClickListener implements View.OnClickListener
{
    final GridActivity activity;

    ShareClickListener(GridActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // The path is read at click time, so selectedIndex must point into imagePaths when the
        // button is tapped; the raw path is prefixed to form a file-scheme URI.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + activity.imagePaths.get(activity.selectedIndex)));
        share.putExtra(Intent.EXTRA_SUBJECT, "See My Drawing!");
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }
}
