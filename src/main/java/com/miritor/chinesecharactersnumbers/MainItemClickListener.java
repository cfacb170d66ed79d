/*
 * Opens the drawing screen for a tapped list entry. Rows 0 to 23 pass the matching
 * FileConstants.imageNames entry as the Image_Array extra to DrawPictureAct, then close this
 * screen without a transition animation. Rows from 24 on do nothing.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

class MainItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    MainItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        if (i < 24)
        {
            Intent intent = new Intent(activity.getApplicationContext(), DrawPictureAct.class);
            intent.putExtra("Image_Array", FileConstants.imageNames[i]);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
