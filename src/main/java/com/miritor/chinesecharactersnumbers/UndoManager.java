/*
 * Keeps a bounded stack of StrokeHistory entries for the drawing surface. Each entry holds an
 * optional background bitmap plus the strokes drawn on it, and only the top entry is drawn.
 * Strokes go onto the top entry, a new bitmap pushes a new entry, and undo asks the top entry to
 * undo before popping it.
 */
package com.miritor.chinesecharactersnumbers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.util.Pair;

import java.util.Stack;

public class UndoManager
{

    /**
     * Cap on the number of entries, counting the base one.
     */
    private final int maxUndoSize = 5;

    private Stack<StrokeHistory> undoElements;
    private static final String TAG = null;

    public UndoManager()
    {
        undoElements = new Stack<StrokeHistory>();
        undoElements.add(new StrokeHistory());
    }

    public void undo()
    {
        Log.d(TAG, "undoElements.empty()--"+undoElements.empty());
        if (!undoElements.empty())
        {
            Log.d(TAG, "undoElements.size()--"+undoElements.size());
            // The top entry is popped only when its own undo returns true and it isn't the last
            // entry, so undo never empties the stack.
            if (undoElements.peek().undo())
            {
                if (1 == undoElements.size())
                {
                    return;
                }
                undoElements.pop();
            }
            System.gc();
        }
    }

    public void addBitmap(Bitmap bgBitmap)
    {
        // Stack keeps its bottom at index 0, so this evicts the oldest entry. For example, with 5
        // entries one is dropped and the new one brings the count back to 5. Eviction can also
        // drop the initial empty entry.
        if(undoElements.size()>=maxUndoSize){
            undoElements.remove(0);
        }
        StrokeHistory newUndoObject = new StrokeHistory();
        newUndoObject.background = bgBitmap;
        undoElements.add(newUndoObject);
        Log.d(TAG, "addBitmap()--undoElements.size()--"+undoElements.size());
        System.gc();
    }

    public void draw(Canvas canvas,int width,int height, Paint paint)
    {
        if (!undoElements.empty())
        {
            undoElements.peek().draw(canvas,width,height, paint);
        }
    }

    public void addPath(Path currentPath, Paint paint)
    {
        // Recreates a base entry when the stack is empty, so a stroke always has an entry to go
        // into.
        if (undoElements.empty())
        {
            StrokeHistory newUndoObject = new StrokeHistory();
            undoElements.add(newUndoObject);
        }
        // The paint is copied so that later changes to the caller's brush don't restyle strokes
        // already recorded; the path is stored as passed.
        undoElements.peek().strokes.add(new Pair<Path, Paint>(currentPath, new Paint(paint)));
        Log.d(TAG, "addPath()--undoElements.size()--"+undoElements.size());
    }

    public void clear()
    {
        // Resets to a single empty entry, the same state as a new instance.
        undoElements.clear();
        StrokeHistory newUndoObject = new StrokeHistory();
        undoElements.add(newUndoObject);
    }
}
