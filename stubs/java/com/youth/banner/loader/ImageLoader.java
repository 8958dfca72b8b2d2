// Stand-in for banner 1.x: com.youth.banner.loader.ImageLoader, the app's way of drawing one banner
// image (path is whatever was passed to Banner.setImages) into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
