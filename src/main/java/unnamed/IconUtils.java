/*
 * Turns a Drawable into a Bitmap, reusing a bitmap drawable's own bitmap and otherwise drawing the
 * drawable onto a new one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * App icons as bitmaps.
 */
public final class IconUtils {

    /**
     * Draws the icon at its own size, or 48dp square when it has none (a colour or an adaptive
     * icon without bounds).
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        // A bitmap drawable whose bitmap is null falls through and is drawn like any other
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int size = DisplayUtils.dpToPx(context, 48);
        // Each side falls back on its own: a drawable 100 px wide with no intrinsic height becomes
        // 100 px by the 48dp size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // These bounds stay on the drawable after this returns, which matters if it is drawn
        // anywhere else.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
