/*
 * Dismisses the option dialog, then passes the option string at the tapped position to its
 * listener; the list rows must follow the order of the dialog's static options array.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final OptionPickerDialog dialog;

    OptionItemClickListener(OptionPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.dialog.dismiss();
        this.dialog.optionSelectListener.onOptionSelected(OptionPickerDialog.options[position]);
    }
}
