/*
 * Asks for confirmation before a drawing is deleted by showing a titleless YES/NO AlertDialog over
 * the grid activity. DeleteConfirmListener performs the deletion and DeleteCancelListener does
 * nothing; both receive this listener so they can reach the activity.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

class DeleteClickListener implements View.OnClickListener
{
    final GridActivity activity;

    DeleteClickListener(GridActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to delete this drawing?");
        builder.setPositiveButton("YES", new DeleteConfirmListener(this));
        builder.setNegativeButton("NO", new DeleteCancelListener(this));

        Dialog d = builder.create();

        // The no-title feature has to be requested before show(), because window features cannot
        // be added once the dialog content exists.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.show();
    }
}
