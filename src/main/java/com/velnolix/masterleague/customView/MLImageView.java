/*
 * Draws its image clipped to a circle when shapeType is 1 and unclipped otherwise; the shape is
 * read again on every draw.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for avatars: shape type 1 clips the picture to a circle, 0 leaves it square.
 */
public class MLImageView extends ImageView {
    private int shapeType;
    private final Path clipPath = new Path();

    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        // Invalidating makes the new shape show without waiting for an unrelated redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == 1) {
            clipPath.reset();
            // The radius is half the smaller side, so a 100x80 view gets a radius-40 circle
            // centred at (50, 40). The clip has to be set before super.onDraw paints the picture.
            clipPath.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
