/*
 * Static helpers that set a window's status-bar colour and full-screen flag, and parse colour
 * strings.
 */
package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window and colour helpers.
 */
public final class ColorParser {
    /** Paints the status bar in the given colour; 0 leaves the theme's colour. */
    public static void applyStatusBarStyle(Window window, int color) {
        // Zero doubles as the "no colour" value, so fully transparent black cannot be set through
        // this method.
        if (color != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Full screen hides the status bar; off shows it again. */
    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** "#RRGGBB", "#AARRGGBB" or the same without "#"; white (-1) when it is none of these. */
    public static int parseColor(String color) {
        try {
            // A missing "#" is added, so "FF0000" and "#FF0000" both give opaque red. A null
            // string throws inside the try and also returns -1.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return -1;
        }
    }
}
