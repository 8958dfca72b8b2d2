// Stands in, in the Robolectric host, for the native GIF decoder of android-gif-drawable, which
// can't load on the host: every resource is taken as a plain image, so GifImageView shows it as the
// ImageView it extends.
package stubs.host;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
