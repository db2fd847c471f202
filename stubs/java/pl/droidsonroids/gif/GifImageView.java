/*
 * Stand-in for pl.droidsonroids.gif.GifImageView of android-gif-drawable, whose served build
 * needs a native library that does not load on the JVM. Written from the app's calls: an
 * ImageView that shows a GifDrawable (or any image) it is given.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
