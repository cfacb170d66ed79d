package com.miritor.chinesecharactersnumbers;

import android.graphics.Color;
import android.view.View;

import com.a.a.f_2;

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
        // The child position doubles as the index into imagePaths, so the two orders must match.
        for (int i = 0; i < activity.innerLayout.getChildCount(); i++)
        {
            View tmp = activity.innerLayout.getChildAt(i);

            if (tmp == v)
            {
                activity.selectedIndex = i;
                // The previous preview is cleared before the new image is requested.
                activity.selectedImage.setImageBitmap(null);
                activity.selectedImage.setBackgroundResource(0);
                f_2.a(activity).a((String) imagePaths.get(activity.selectedIndex)).a(com.a.a.d.b.e.NONE).a(true).a(activity.selectedImage);
                // The selected tile turns blue and all others black.
                tmp.setBackgroundColor(Color.BLUE);
            }
            else
            {
                tmp.setBackgroundColor(Color.BLACK);
            }
        }
        // Only a hint; the VM may ignore it.
        System.gc();
    }
}
