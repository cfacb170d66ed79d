/*
 * Caches one list row's title, description and image views so recycled rows skip the view lookups.
 */
package com.miritor.chinesecharactersnumbers;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
    TextView titleView;
    TextView descriptionView;
    ImageView imageView;
}
