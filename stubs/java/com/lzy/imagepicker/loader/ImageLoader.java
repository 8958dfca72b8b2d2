// Stand-in for ImagePicker 0.5.x (com.lzy.imagepicker.loader.ImageLoader): the app's way of drawing a
// picture file into the grid's cells.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
