/*
 * Callback for a chosen colour, the picker's selector flag and the preset index, which
 * ColorPickerDialog sends as -1 for a free colour.
 */
package com.miritor.chinesecharactersnumbers;

public interface ColorSelectListener {

    void onColorSelected(int color, boolean selectorOption, int selectedIndex);
}
