/*
 * Callback that receives the pen size and tool confirmed in the pen editor.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

import com.miritor.chinesecharactersnumbers.DrawTool;

public interface PenChangeListener {
    void onPenChanged(float penSize, DrawTool drawTool);
}
