/*
 * Finger-drawing canvas. Touch events build a smoothed Path, which onDraw draws live; when the
 * finger lifts, the path is burned into an off-screen bitmap that holds the finished strokes. A
 * fixed background image is drawn beneath that bitmap in onDraw. One paint serves for both drawing
 * and erasing, and setBrushMode swaps its transfer mode. onSizeChanged has to run before any touch
 * or draw, because it creates the bitmaps and the canvas the other methods use.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

class DrawingView extends View
{
    final Drawing_Activity activity;

    /**
     * Boxed flag that stays null until setBrushMode is first called; true means painting and false
     * means erasing.
     */
    protected Boolean brushMode;

    private Bitmap drawingBitmap;
    private Bitmap backgroundBitmap;
    private Canvas drawCanvas;
    private Context context;
    private Path path;
    private Paint bitmapPaint;
    /**
     * Package-visible so that the stroke-width confirm listener can set its width directly.
     */
    Paint strokePaint;
    private int paintColor;
    private float lastY;
    private float lastX;

    DrawingView(Drawing_Activity activity, Context context)
    {
        super(context);
        this.activity = activity;

        setDrawingCacheEnabled(true);
        this.context = context;
        // Opaque black in ARGB.
        paintColor = 0xFF000000;
        path = new Path();
        bitmapPaint = new Paint();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(paintColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(3);
    }

    /**
     * Starts a new path at the touch point and records that point as the last one, which
     * continueStroke and finishStroke measure from.
     */
    private void startStroke(float x, float y)
    {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void finishStroke()
    {
        // Closes the path with a straight segment to the last accepted point, because the curves
        // only reach midpoints.
        path.lineTo(lastX, lastY);
        // Committing into drawingBitmap makes the stroke permanent. In CLEAR mode the same call
        // erases that bitmap's pixels instead.
        drawCanvas.drawPath(path, strokePaint);
        // Resetting stops onDraw from drawing the committed stroke a second time as a live path.
        path.reset();
    }

    private void continueStroke(float x, float y)
    {
        float deltaX = Math.abs(x - lastX);
        float deltaY = Math.abs(y - lastY);

        // Moves under 0.8 on both axes are dropped and the last point stays put, so small moves
        // add up. Otherwise a curve runs to the midpoint, with the last point as control: last
        // (10,10) and touch (14,12) give quadTo(10,10, 12,11).
        if (deltaX >= 0.8F || deltaY >= 0.8F)
        {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Fills the stroke bitmap with white and then draws the background over it, so the bitmap
     * itself ends up holding an opaque copy of the background.
     */
    protected void clearCanvas()
    {
        path = new Path();
        drawCanvas.drawColor(Color.WHITE);
        if (backgroundBitmap != null)
        {
            drawCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }
        invalidate();
    }

    protected void setBrushMode(Boolean mode)
    {
        if (mode)
        {
            strokePaint.setXfermode(null);
            brushMode = true;
        }
        else
        {
            // CLEAR turns every pixel under the stroke transparent, which reveals the background
            // drawn below the layer in onDraw.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            brushMode = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The order matters: white, then background, then saved drawing, then the live stroke on
        // top. The last two share a layer, so an erasing stroke clears only the drawing.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both bitmaps match the view size. A few lines below, backgroundBitmap becomes a mutable
        // copy of the inner_bg drawable, drawn at its own size from the top-left corner.
        backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Strokes are committed through this canvas, and a resize builds a new empty bitmap for
        // it.
        drawCanvas = new Canvas(drawingBitmap);
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.inner_bg);
        backgroundBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float currentX = event.getX();
        float currentY = event.getY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startStroke(currentX, currentY);
                // Passes a point offset by the same 0.8 that continueStroke uses as its threshold,
                // so a tap can add a curve even without movement.
                continueStroke(currentX + (float) 0.8, currentY + (float) 0.8);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(currentX, currentY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;
            default:
                break;
        }
        // Always returns true, so the view keeps receiving the MOVE and UP events of the gesture.
        return true;
    }
}
