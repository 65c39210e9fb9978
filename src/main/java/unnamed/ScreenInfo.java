/*
 * The static fields are filled once, when the class loads, from the system resources, so they keep
 * the values of that moment even after a rotation. The status bar height is 0 when the platform
 * defines no such dimension.
 */
package unnamed;

import android.content.res.Resources;

/** The screen's size and its status bar's height, in pixels. */
public final class ScreenInfo {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    public static int statusBarHeight = statusBarHeight();

    private static int statusBarHeight() {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : Resources.getSystem().getDimensionPixelSize(id);
    }
}
