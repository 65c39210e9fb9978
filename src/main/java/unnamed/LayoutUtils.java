package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Layout sizes of the lock screen's cards.
 */
public final class LayoutUtils {

    /**
     * A card spans the screen: {width, height} in pixels.
     */
    public static int[] getCardSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
