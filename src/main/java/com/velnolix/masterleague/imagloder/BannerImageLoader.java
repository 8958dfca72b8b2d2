/*
 * The banner library calls displayImage for each page with the path object it was given. Glide
 * loads it into that page's ImageView and center-crops only when style is 1.
 */
package com.velnolix.masterleague.imagloder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images with Glide.
 */
public class BannerImageLoader extends ImageLoader {
    /**
     * 1: the image is cropped to fill the banner; otherwise it is loaded as the banner shows it.
     */
    private int style;

    /**
     * The no-argument form leaves style at 0, which gives the plain load.
     */
    public BannerImageLoader() {
    }

    public BannerImageLoader(int style) {
        this.style = style;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (style == 1) {
            Glide.with(context).load(path).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
