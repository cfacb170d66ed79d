/*
 * Callback that receives the option string chosen in the option picker.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

public interface OptionSelectListener {
    void onOptionSelected(String str);
}
