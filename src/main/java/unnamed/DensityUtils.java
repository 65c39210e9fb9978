package unnamed;

import android.content.Context;

/**
 * Density conversions.
 */
public final class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
