/*
 * Sets a view's background, or an icon's colour filter, to one of two fixed colours chosen by the
 * night-mode flag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Tints icons for the day or night theme.
 */
public final class ThemeUtils {
    /** The view's background for the theme: dark at night, none by day. */
    public static void applyNightMode(View view, boolean nightMode) {
        view.setBackgroundColor(nightMode ? 0xFF1E1E1E : 0);
    }

    public static void tintIcon(ImageView icon, boolean nightMode) {
        // The filter paints the whole icon in one colour; switching theme needs another call, as
        // nothing here remembers the icon.
        icon.setColorFilter(nightMode ? -1 : -12303292);
    }
}
