/*
 * Keeps finished strokes as path and paint pairs on a stack above an optional background bitmap.
 * draw paints the background at the padding offset and then every stroke, while undo pops the
 * newest stroke.
 */
package com.miritor.chinesecharactersnumbers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.Stack;

public class StrokeHistory
{
    public Stack strokes;
    Bitmap background;

    public StrokeHistory()
    {
        strokes = new Stack();
    }

    @SuppressWarnings("unchecked")
    public void draw(Canvas canvas, int paddingLeft, int paddingTop, Paint drawingPaint)
    {
        if(background != null)
        {
            canvas.drawBitmap(background, paddingLeft, paddingTop, drawingPaint);
        }

        if(!strokes.empty())
        {
            Pair<Path, Paint> pair;
            Stack tmpStack = strokes;

            // Stack extends Vector, so iteration runs from oldest to newest and later strokes
            // paint over earlier ones.
            for(Object item : tmpStack)
            {
                pair = (Pair<Path, Paint>)item;
                canvas.drawPath(pair.first, pair.second);
            }
        }
    }

    // Returns true only when there was nothing to undo
    public boolean undo()
    {
        if(strokes.empty() == false)
        {
            strokes.pop();
            return false;
        }
        return true;
    }
}
