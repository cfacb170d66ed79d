/*
 * Dialog that picks a colour either from a grid of presets loaded from R.array.colors or freely
 * from a ColorPicker view, and reports the choice through a ColorSelectListener. The constructor
 * only stores the starting colour, selector flag and highlighted index; views are looked up and
 * filled in onCreate. Grid taps go to ColorItemClickListener, which writes initialColor and
 * selectedIndex back into this dialog and switches the picker's selector option on. On OK, that
 * option decides what is reported: the preset colour with its index, or the picker's colour with
 * index -1.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.miritor.chinesecharactersnumbers.adapters.ColorPickerAdapter;
import com.miritor.chinesecharactersnumbers.model.PracticeState;

import java.util.ArrayList;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {

    private final ColorSelectListener listener;
    private Context context;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Package-visible so the grid click listener can set its colour and selector option.
     */
    ColorPicker colorPicker;
    /**
     * Starts as the caller's colour and is replaced by the preset colour when a grid cell is
     * tapped.
     */
    int initialColor;
    private boolean selectorOption;
    /**
     * Grid position of the highlighted preset, also updated by the grid click listener.
     */
    int selectedIndex;
    private GridView colorGrid;

    /**
     * selectedIndex is the grid position to highlight. If it matches no index in R.array.colors, no
     * cell starts highlighted.
     */
    public ColorPickerDialog(Context context, int initialColor, boolean selectorOption,
                             int selectedIndex, ColorSelectListener listener) {
        super(context);
        Log.d("ColorPickerDialog", "ColorPickerDialog : " + initialColor);
        this.context = context;
        this.listener = listener;
        this.initialColor = initialColor;
        this.selectorOption = selectorOption;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_cp_BtnOk:
                // A preset is in effect, so the stored preset colour and its grid index are
                // reported.
                if (colorPicker.isColorSelectorOption()) {
                    Log.d("ColorPickerDialog", "Color mInitialColor : " + initialColor);
                    listener.onColorSelected(initialColor, colorPicker.isColorSelectorOption(), selectedIndex);
                } else {
                    // Free colour from the picker; index -1 tells the listener that no preset
                    // applies.
                    int selectedColor = colorPicker.getColor();
                    Log.d("ColorPickerDialog", "Color selectedColor : " + selectedColor);
                    listener.onColorSelected(selectedColor, colorPicker.isColorSelectorOption(), -1);
                }
                // Dismissed only after the listener has received the colour.
                dismiss();
                break;

            // Cancel closes the dialog without calling the listener, so the caller keeps its
            // previous colour.
            case R.id.dlg_cp_BtnCancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_color_picker);

		/* Params to designate custom size */
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width and height change.
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(wmlp);

        btnOk = (Button) findViewById(R.id.dlg_cp_BtnOk);
        btnCancel = (Button) findViewById(R.id.dlg_cp_BtnCancel);
        colorPicker = (ColorPicker) findViewById(R.id.dlg_cp_ColorPicker);
        colorGrid = (GridView) findViewById(R.id.dlg_cp_GridColor);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        Log.d("ColorPickerDialog", "onCreate : " + initialColor);
        // The picker gets its starting colour and selector flag before the grid is built.
        colorPicker.setColor(initialColor);
        colorPicker.setColorSelectorOption(selectorOption);

        int[] colors = context.getResources().getIntArray(R.array.colors);
        ArrayList<PracticeState> mData = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            PracticeState practiceState = new PracticeState();
            // Only the entry whose position equals selectedIndex starts highlighted; -1 matches
            // none.
            if (selectedIndex == i) {
                practiceState.setEnabled(true);
            } else {
                practiceState.setEnabled(false);
            }

            // The colour is stored in the count field, which ColorItemClickListener reads back
            // with getCount().
            practiceState.setCount(colors[i]);
            mData.add(practiceState);
        }

        ColorPickerAdapter adapter = new ColorPickerAdapter(context, mData);
        colorGrid.setAdapter(adapter);
        colorGrid.setOnItemClickListener(new ColorItemClickListener(this, mData, adapter));

    }
}
