package pl.droidsonroids.gif;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native GIF decoder under Robolectric, where libpl_droidsonroids_gif.so cannot
 * load. Every resource is reported as not a GIF, so GifImageButton and the other GIF views fall
 * back to plain ImageView drawing, as they do on a device for a non-GIF resource.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils")
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
