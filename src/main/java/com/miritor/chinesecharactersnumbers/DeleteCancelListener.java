/*
 * Handler for the NO button of the delete dialog. onClick does nothing, and the AlertDialog closes
 * itself as its buttons do.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener deleteClickListener;

    DeleteCancelListener(DeleteClickListener deleteClickListener)
    {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
