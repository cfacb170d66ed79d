/*
 * Enumerates the tool modes of the custom drawing view; it defines only constant names, with no
 * fields or behaviour.
 */
package com.miritor.chinesecharactersnumbers;

//Functions of the custom view
public enum DrawTool {
    DRAW, ERASE, ZOOM1X, DOTDRAW, WHITEBOARD_MARKER, FELTTIP_MARKER, FELTTIP_MARKER1,AIRBRUSH_MARKER, FOUNTAINPEN_MARKER, AIRBRUSH_MARKER_2, FOUNTAINPEN_MARKER_2, AIRBRUSH_MARKER_3, AIRBRUSH_MARKER_4;
}
