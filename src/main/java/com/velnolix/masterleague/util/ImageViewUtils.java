/*
 * Tints or desaturates image views: tintImage loads a drawable, rebuilds the tint color with a
 * chosen alpha and passes it to tintDrawable.
 */
package com.velnolix.masterleague.util;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class ImageViewUtils {

    public static void tintImage(ImageView imageView, int resId, int tint, int tintAlpha) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), resId);
        // Only the red, green and blue parts of tint are kept and tintAlpha replaces its alpha, so
        // tint 0x80FF0000 with tintAlpha 255 gives opaque red.
        int[] colors = ColorUtils.splitArgb(tint);
        imageView.setImageDrawable(tintDrawable(drawable, Color.argb(tintAlpha, colors[1], colors[2], colors[3])));
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables from the same resource; SRC_ATOP keeps the drawable's shape.
        Drawable temp = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(temp, color);
        DrawableCompat.setTintMode(temp, PorterDuff.Mode.SRC_ATOP);
        return temp;
    }

    public static void setSaturation(ImageView imageView, float saturation) {
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.setSaturation(saturation);
        imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }
}
