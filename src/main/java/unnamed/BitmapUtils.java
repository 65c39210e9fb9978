/*
 * Recycles a bitmap only when one exists and is not yet recycled, so null or repeat calls are
 * skipped.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapUtils {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
