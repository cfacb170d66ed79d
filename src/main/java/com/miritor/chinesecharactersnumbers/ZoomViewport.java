/*
 * Tracks which rectangle of a bitmap is visible at a given zoom centre and scale. setBitmap
 * records the bitmap's size and centres the view at scale 1. setCenter then rebuilds the rectangle
 * from centre and scale and shifts it back inside the bitmap. getRect returns a new Rect built
 * from the four edges, so callers never hold the internal one.
 */
package com.miritor.chinesecharactersnumbers;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ZoomViewport {
    private Rect rect;
    private Bitmap bitmap;
    private double width;
    private double height;
    private double centerX;
    private double centerY;
    private double scale;

    public ZoomViewport() {
        this.scale = 1.0D;
        this.rect = new Rect();
    }

    public Rect getRect() {
        Rect result = new Rect();
        result.left = this.getLeft();
        result.right = this.getRight();
        result.top = this.getTop();
        result.bottom = this.getBottom();
        return result;
    }

    private void updateRect() {
        // The rect spans width/scale around the centre: width 800, scale 2, centerX 400 gives left
        // (int)(401 - 200) = 201 and right 600.
        this.rect.left = (int) (this.centerX + 1.0D - this.width / (this.scale * 2.0D));
        this.rect.right = (int) (this.centerX + this.width / (this.scale * 2.0D));
        this.rect.top = (int) (this.centerY + 1.0D - this.height / (this.scale * 2.0D));
        this.rect.bottom = (int) (this.centerY + this.height / (this.scale * 2.0D));
    }

    // Shifts the rect back inside the bitmap bounds
    private void clampRect() {
        double offset;
        // Bottom at or past the last row: both edges move by the same offset, keeping the size.
        // Height 600 and bottom 650 give offset -51 and bottom 599.
        if (this.rect.bottom >= this.height) {
            offset = this.height - this.rect.bottom - 1.0D;
            this.rect.bottom = (int) (this.rect.bottom + offset);
            this.rect.top = (int) (this.rect.top + offset);
        }

        // A negative top moves both edges down so top is 0. This runs after the bottom shift, so a
        // rect taller than the bitmap ends up anchored at the top.
        if (this.rect.top < 0) {
            this.rect.bottom -= this.rect.top;
            this.rect.top = 0;
        }

        // Same horizontal shift as for the bottom: right lands on width - 1.
        if (this.rect.right >= this.width) {
            offset = this.width - this.rect.right - 1.0D;
            this.rect.right = (int) (this.rect.right + offset);
            this.rect.left = (int) (this.rect.left + offset);
        }

        // Runs last, so a rect wider than the bitmap ends up anchored at the left edge.
        if (this.rect.left < 0) {
            this.rect.right -= this.rect.left;
            this.rect.left = 0;
        }

    }

    /**
     * Changes only the stored height; the rect is not rebuilt until the next setCenter.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public void setCenter(double centerX, double centerY, double scale) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        // The rect is rebuilt before it is clamped, so clamping always sees the new centre and
        // scale.
        this.updateRect();
        this.clampRect();
    }

    public void setBitmap(Bitmap bitmap) {
        // A view not yet sized has no bitmap: the viewport stays as it is until it gets one.
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // A new bitmap always resets the view to its centre at scale 1.
        this.setCenter(this.width / 2.0D, this.height / 2.0D, 1.0D);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public double getHeight() {
        return this.height;
    }

    public double getScale() {
        return this.scale;
    }

    public int getLeft() {
        return this.rect.left;
    }

    public int getRight() {
        return this.rect.right;
    }

    public int getTop() {
        return this.rect.top;
    }

    public int getBottom() {
        return this.rect.bottom;
    }
}
