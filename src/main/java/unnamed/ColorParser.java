package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window colour helpers.
 */
public final class ColorParser {
    /** Paints the status bar in the given colour; 0 leaves the theme's colour. */
    public static void applyStatusBarStyle(Window window, int color) {
        if (color != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
