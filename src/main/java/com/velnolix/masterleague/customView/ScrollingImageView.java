/*
 * Redraws itself every animation frame while running. Each frame advances the offset and paints
 * the image in tiles from minus the offset out to the right edge. stop() halts further movement
 * and scheduling; the last frame stays drawn.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background that scrolls its android:src image to the left without end, repeating it side by
 * side, until stop() is called.
 */
public class ScrollingImageView extends View {

    private Drawable drawable;
    /**
     * Kept in the range from 0 up to one tile width by the modulo, so it never grows without
     * bound.
     */
    private float offset;
    private boolean running = true;
    // Pixels moved per frame
    private final float speed;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        drawable = a.getDrawable(0);
        a.recycle();
        // One density unit per frame, so a density-3 screen moves 3 pixels per frame.
        speed = getResources().getDisplayMetrics().density;
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null || getWidth() == 0) return;
        // A drawable with no intrinsic width, such as a plain colour, uses the view width as its
        // tile.
        int tileWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        offset = (offset + (running ? speed : 0)) % tileWidth;
        // With a 300px tile, a 720px width and offset 100, tiles start at -100, 200 and 500.
        for (float x = -offset; x < getWidth(); x += tileWidth) {
            drawable.setBounds((int) x, 0, (int) x + tileWidth, getHeight());
            drawable.draw(canvas);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
