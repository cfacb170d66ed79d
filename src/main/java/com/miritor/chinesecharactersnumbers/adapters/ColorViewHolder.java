/*
 * Holds a colour row's swatch and selection-mark views so getView can skip repeated lookups.
 */
package com.miritor.chinesecharactersnumbers.adapters;

import android.widget.ImageView;

public class ColorViewHolder {
    final ColorPickerAdapter adapter;
    ImageView colorView;
    ImageView selectorView;

    public ColorViewHolder(ColorPickerAdapter adapter) {
        this.adapter = adapter;
    }
}
