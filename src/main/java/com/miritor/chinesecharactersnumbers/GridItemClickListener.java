/*
 * Marks the tapped thumbnail as selected. It finds the tapped view's index among the inner
 * layout's children and stores it as selectedIndex. It then loads that path into the large preview
 * with Glide, colours the tapped cell blue and colours every other cell black.
 */
package com.miritor.chinesecharactersnumbers;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

class GridItemClickListener implements View.OnClickListener
{
    final GridActivity activity;
    private final ArrayList imagePaths;

    GridItemClickListener(GridActivity activity, ArrayList imagePaths)
    {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onClick(View v)
    {
        for (int i = 0; i < activity.innerLayout.getChildCount(); i++)
        {
            View tmp = activity.innerLayout.getChildAt(i);

            // The child index is also used as the index into imagePaths, so the children must be
            // in the same order as the paths.
            if (tmp == v)
            {
                activity.selectedIndex = i;
                activity.selectedImage.setImageBitmap(null);
                activity.selectedImage.setBackgroundResource(0);
                // Disk and memory caching are both off, so the preview is decoded from the file on
                // every tap.
                Glide.with(activity).load((String) imagePaths.get(activity.selectedIndex)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.selectedImage);
                tmp.setBackgroundColor(Color.BLUE);
            }
            else
            {
                tmp.setBackgroundColor(Color.BLACK);
            }
        }
        System.gc();
    }
}
