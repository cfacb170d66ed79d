/*
 * Callback told, on each selection change, whether something is now selected.
 */
package com.miritor.chinesecharactersnumbers;

public interface SelectionListener {

    void onSelectionChanged(boolean hasSelection);
}
