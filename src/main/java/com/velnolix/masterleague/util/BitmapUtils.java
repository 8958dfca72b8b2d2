/*
 * Bitmap helpers that resize a bitmap through a scale matrix and draw a grayscale copy through a
 * zero-saturation color filter.
 */
package com.velnolix.masterleague.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapUtils {

    /**
     * Returns src itself when the sizes already match. Otherwise it builds a filtered, scaled copy
     * and recycles src, so callers must use only the returned bitmap. For example, 200x100 to
     * 100x100 gives scale factors 0.5 and 1.0.
     */
    public static Bitmap scale(Bitmap src, int dstWidth, int dstHeight) {
        int oldWidth = src.getWidth();
        int oldHeight = src.getHeight();
        if (!(oldWidth == dstWidth && oldHeight == dstHeight)) {
            float scaleWidth = (float) dstWidth / oldWidth;
            float scaleHeight = (float) dstHeight / oldHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap destBitmap = Bitmap.createBitmap(src, 0, 0, oldWidth, oldHeight, matrix, true);
            src.recycle();
            src = destBitmap;
        }
        return src;
    }

    public static Bitmap toGrayscale(Bitmap src) {
        // src is left as is and is not recycled; the caller owns both bitmaps.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();

        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

        paint.setColorFilter(colorFilter);

        canvas.drawBitmap(src, 0, 0, paint);

        return result;
    }
}
