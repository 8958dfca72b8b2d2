/*
 * An ImageView that always draws its content darkened: before each draw it applies a gray MULTIPLY
 * color filter, then lets ImageView draw as usual.
 */
package com.velnolix.masterleague.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GrayImageView extends ImageView {

    private final int alpha = 0x7F;

    public GrayImageView(Context context) {
        super(context);
    }

    public GrayImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawable();
        // MULTIPLY scales each channel by gray's channel (0x88 of 0xFF), so white becomes mid gray
        // and black stays black.
        setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        super.onDraw(canvas);
    }

}
