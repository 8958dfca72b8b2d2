/*
 * The picker passes local file paths, which are wrapped in File before Glide loads them. The
 * requested width and height are not used.
 */
package com.velnolix.masterleague.imagloder;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Loads the image picker's local files with Glide.
 */
public class PickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
