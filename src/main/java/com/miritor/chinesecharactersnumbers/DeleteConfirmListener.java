/*
 * Deletes the drawing selected in the grid and its twin under the template folder, then reloads
 * the grid list.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.DialogInterface;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener)
    {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1)
    {
        File f = new File(deleteClickListener.activity.imagePaths.get(deleteClickListener.activity.selectedIndex));
        // The twin path is the selected path with the data folder name replaced by the template
        // folder name; String.replace changes every occurrence.
        File f2 = new File(deleteClickListener.activity.imagePaths.get(deleteClickListener.activity.selectedIndex).replace(FileConstants.dataFolder, FileConstants.templateFolder));

        // If the selected file is already gone, nothing happens, not even a reload.
        if (f.exists())
        {
            // Clears the shared base and backup paths that OpenPictureListener sets when a drawing
            // is opened.
            FileConstants.basePath = "";
            FileConstants.backupPath = "";
            f.delete();
            if (f2.exists())
                f2.delete();
            // The reload rebuilds imagePaths and redraws the grid, or leaves the screen when no
            // files remain.
            new LoadDrawingsTask(deleteClickListener.activity, deleteClickListener.activity).execute();
        }
    }
}
