package unnamed;

import android.widget.ImageView;

/**
 * Tints icons for the day or night theme.
 */
public final class ThemeUtils {
    public static void tintIcon(ImageView icon, boolean nightMode) {
        icon.setColorFilter(nightMode ? -1 : -12303292);
    }
}
