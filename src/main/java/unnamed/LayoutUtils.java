/*
 * Sizes the locker cards to the full display and makes their titles bold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * Layout sizes of the lock screen's cards.
 */
public final class LayoutUtils {

    /**
     * A card spans the screen: {width, height} in pixels.
     */
    public static int[] getCardSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The values follow the current orientation, so a rotation swaps width and height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The bold title of a locker card.
     */
    public static void applyTitleStyle(TextView titleView) {
        // A null view is ignored.
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
