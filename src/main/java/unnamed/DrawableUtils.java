/*
 * Builds drawables in code instead of loading them from resources.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables made in code.
 */
public final class DrawableUtils {
    /** A top-to-bottom gradient. */
    public static Drawable createGradient(int startColor, int endColor) {
        // startColor fills the top and endColor the bottom; each call returns a new drawable.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
    }
}
