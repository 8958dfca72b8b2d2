// Stand-in for the native JPEG compressor com.jin.compress.JpegUtils: writes the bitmap, scaled to
// w x h, as a JPEG of the given quality with Bitmap.compress.
package com.jin.compress;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class JpegUtils {

    public static boolean compressBitmap(Bitmap bitmap, int w, int h, String fileName, int quality) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        try (FileOutputStream os = new FileOutputStream(fileName)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            return false;
        }
    }
}
