/*
 * Converts a card's 8dp bottom-button padding to pixels for the given context.
 */
package unnamed;

import android.content.Context;

/**
 * Card dimensions.
 */
public final class DimensionUtils {

    /**
     * Vertical padding of a card's bottom button, 8dp.
     */
    public static int getPadding(Context context) {
        return DisplayUtils.dpToPx(context, 8);
    }
}
