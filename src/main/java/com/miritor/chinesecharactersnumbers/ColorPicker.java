/*
 * A colour field view for a colour dialog. Hue runs across the width and value runs down the
 * height, and saturation is always full. Two gradient paints are rebuilt whenever the size
 * changes: the hue strip first, then a darkening overlay on top. The picked colour is kept both as
 * an int and as an hsv triple. setColor updates both and redraws, and a touch goes through
 * setColor and then clears the selector flag.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour field: hue runs from left to right, brightness from full at the top to black at the
 * bottom. A touch picks the colour under the finger and turns the selector option off, so that
 * the dialog reports this colour rather than a preset; a preset tap turns the option back on.
 */
public class ColorPicker extends View {

    /**
     * With no positions given, the seven stops are spread evenly, so red sits at both ends and x
     * at 2/3 of the width shows blue (hue 240).
     */
    private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED };

    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept in step with color by setColor; onDraw reads the hue (index 0) and the value (index 2)
     * to place the marker, and saturation is not used.
     */
    private final float[] hsv = new float[3];
    private int color;
    private boolean colorSelectorOption;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public boolean isColorSelectorOption() {
        return colorSelectorOption;
    }

    public void setColorSelectorOption(boolean colorSelectorOption) {
        this.colorSelectorOption = colorSelectorOption;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients span w and h in pixels, so they must be rebuilt on every size change;
        // before the first call the paints have no shader.
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        // The overlay darkens toward the bottom in line with value = 1 - y/h, so the drawn shade
        // matches what a touch at that height picks.
        shadePaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        // The marker stands where the colour lies in the field, light on the darker half.
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        // With hue 240 and value 0.75, the marker lands at x = 2/3 of the width and y = 1/4 of the
        // height.
        canvas.drawCircle(hsv[0] / 360f * getWidth(), (1 - hsv[2]) * getHeight(), 8, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hue stays below 360, which is red again.
        float hue = Math.max(0f, Math.min(359.9f, event.getX() / getWidth() * 360f));
        // Touches outside the view are clamped, so a drag below the bottom edge gives value 0,
        // which is black.
        float value = Math.max(0f, Math.min(1f, 1 - event.getY() / getHeight()));
        // A touch at (2w/3, h/4) gives hue 240 and value 0.75, a blue at three-quarter brightness.
        setColor(Color.HSVToColor(new float[] { hue, 1f, value }));
        // This is cleared after setColor, so the flag is off whenever the dialog reads the touched
        // colour.
        colorSelectorOption = false;
        return true;
    }
}
