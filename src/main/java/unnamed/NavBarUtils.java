/*
 * Reads the framework's navigation_bar_height dimension in pixels, giving 0 when the platform
 * defines no such resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * The height of the navigation bar.
 */
public final class NavBarUtils {
    public static int getNavBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
