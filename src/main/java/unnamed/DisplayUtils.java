/*
 * Gives the screen width and dp-to-pixel conversion, the conversion being handed to DensityUtils.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp conversion.
 */
public final class DisplayUtils {

    /**
     * Width of the display in pixels; needs no context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // This uses the same delegate as DisplayUtils2.dpToPx, so both give equal pixels for the
        // same dp.
        return DensityUtils.dpToPx(context, dp);
    }
}
