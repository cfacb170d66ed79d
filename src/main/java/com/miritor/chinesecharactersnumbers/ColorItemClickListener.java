/*
 * Handles a tap on a preset cell in the colour dialog's grid. It clears the highlight on every
 * entry, sets it on the tapped one and redraws the grid. It then loads that entry's colour into
 * the dialog and its picker, and records the position as the dialog's selected index.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;
import android.widget.AdapterView;

import com.miritor.chinesecharactersnumbers.adapters.ColorPickerAdapter;
import com.miritor.chinesecharactersnumbers.model.PracticeState;

import java.util.ArrayList;

class ColorItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private final ArrayList colors;
    final ColorPickerDialog dialog;
    private final ColorPickerAdapter adapter;

    ColorItemClickListener(ColorPickerDialog dialog, ArrayList colors, ColorPickerAdapter adapter) {
        this.dialog = dialog;
        this.colors = colors;
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clearing all entries first leaves exactly one cell highlighted.
        for (int j = 0; j < colors.size(); j++)
            if (((PracticeState) colors.get(j)).isEnabled())
                ((PracticeState) colors.get(j)).setEnabled(false);

        ((PracticeState) colors.get(position)).setEnabled(true);
        adapter.notifyDataSetChanged();
        // The preset colour is held in the entry's count field, as ColorPickerDialog stored it.
        dialog.initialColor = ((PracticeState) colors.get(position)).getCount();
        dialog.colorPicker.setColor(dialog.initialColor);
        dialog.colorPicker.invalidate();
        // With the selector option on, the dialog's OK button reports initialColor with this index
        // instead of the picker's free colour.
        dialog.colorPicker.setColorSelectorOption(true);
        dialog.selectedIndex = position;
    }
}
