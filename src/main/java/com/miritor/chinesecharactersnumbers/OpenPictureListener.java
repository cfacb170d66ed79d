/*
 * Reopens the drawing selected in the grid. It publishes three paths derived from the selected
 * file into FileConstants and takes the image set name from the file name. It then starts
 * DrawPictureAct with that name and closes the grid without animation.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.view.View;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class OpenPictureListener implements View.OnClickListener
{
    final GridActivity activity;

    OpenPictureListener(GridActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        FileConstants.basePath = activity.imagePaths.get(activity.selectedIndex);
        // The backup and cache paths are the base path with the data folder name replaced by the
        // template and outline folder names.
        FileConstants.backupPath = activity.imagePaths.get(activity.selectedIndex).replace(FileConstants.dataFolder, FileConstants.templateFolder);
        FileConstants.cachePath = activity.imagePaths.get(activity.selectedIndex).replace(FileConstants.dataFolder, FileConstants.outlineFolder);

        Intent intent = new Intent(activity, DrawPictureAct.class);

        // The file name needs at least three "_"-separated parts; "a_b_c_d" gives "b_c", and fewer
        // parts throw ArrayIndexOutOfBoundsException.
        String[] parts = new java.io.File(FileConstants.basePath).getName().split("_");
        String imageArray = parts[1] + "_" + parts[2];
        intent.putExtra("Image_Array", imageArray);
        // Clearing has to follow the three reads above, which index into this list.
        activity.imagePaths.clear();
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
