/*
 * A dialog that lists the fixed option labels through a TextItemAdapter. Row taps go to an
 * OptionItemClickListener that holds this dialog, and through it to the listener taken from the
 * context. The label strings are also what the screen acts on, so changing or reordering them
 * changes behaviour outside this class.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.miritor.chinesecharactersnumbers.R;
import com.miritor.chinesecharactersnumbers.adapters.TextItemAdapter;

/**
 * The drawing screen's options. A tapped row is reported to the context, which must implement
 * OptionSelectListener.
 */
public class OptionPickerDialog extends Dialog {

    /** The labels DrawPictureAct.onOptionSelected acts on, in list order. */
    static final String[] options = { "New Image", "Restart Current Image", "Save", "Share",
            "Rate App", "About", "Show Gallery" };

    final OptionSelectListener optionSelectListener;

    public OptionPickerDialog(Context context) {
        super(context);
        // The cast is done here, so a context that does not implement OptionSelectListener throws
        // ClassCastException when the dialog is built, not later on a tap.
        this.optionSelectListener = (OptionSelectListener) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_option_picker);
        ListView list = (ListView) findViewById(R.id.dlg_op_List);
        // Rows appear in the order of the options array.
        list.setAdapter(new TextItemAdapter(getContext(), R.layout.adp_option_menu_list, options));
        list.setOnItemClickListener(new OptionItemClickListener(this));
    }
}
