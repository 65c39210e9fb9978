/*
 * Measures status and navigation bar sizes once and keeps them in one process-wide instance.
 * getInstance builds it on the first call from that context's resources, orientation and display
 * metrics; later calls return the same object whatever context they pass, so orientation-dependent
 * values reflect the first call. The static block reads the qemu.hw.mainkeys system property,
 * which checkHasNavigationBar uses to override the platform's navigation bar setting.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

@SuppressLint("LongLogTag")
public final class SystemBarConfig {

    private static final String navBarOverride;

    static {
        String override = null;
        if (Build.VERSION.SDK_INT >= 19) {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure is
            // logged and leaves the override null, which means no override.
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                override = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                Log.e("UMA.DeviceSystemBarConfig", "static initializer: ", e);
            }
        }
        navBarOverride = override;
        Log.i("UMA.DeviceSystemBarConfig",
                "static initializer: sNavBarOverride=" + navBarOverride);
    }

    private static SystemBarConfig instance;
    public final int navigationBarHeight;
    private final int navigationBarWidth;
    private final boolean isPortrait;
    public final int statusBarHeight;
    private final float smallestWidthDp;
    private final boolean navigationBarPresent;

    private SystemBarConfig(Context context) {
        Resources resources = context.getResources();

        isPortrait = resources.getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;

        // Status bar height in pixels, capped at 210 by readDimen; if the platform has no such
        // resource it is 210.
        statusBarHeight = readDimen(resources, "status_bar_height", 210);

        DisplayMetrics dm = new DisplayMetrics();

        WindowManager windowManager =
                (WindowManager) context.getApplicationContext().
                        getSystemService(Context.WINDOW_SERVICE);

        // On SDK 17 and above, real metrics include the area covered by system bars.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().
                    getRealMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().
                    getMetrics(dm);
        }

        smallestWidthDp =
                Math.min((dm.widthPixels / dm.density),
                        (dm.heightPixels / dm.density));

        int navigationBarHeight = 0;

        // Meizu devices always get a navigation bar height of 0 and so count as having no
        // navigation bar.
        if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            Resources resources2 = context.getResources();
            navigationBarHeight = 0;

            if (checkHasNavigationBar(context)) {
                String keyHeightLand =
                        isPortrait
                                ? "navigation_bar_height"
                                : "navigation_bar_height_landscape";

                navigationBarHeight = readDimen(resources2, keyHeightLand, 210);
            }
        }

        this.navigationBarHeight = navigationBarHeight;

        Resources resources3 = context.getResources();
        // Width uses default 0, so readDimen returns the platform value uncapped, or 0 if it is
        // missing; unlike the height, it skips the Meizu check.
        navigationBarWidth = checkHasNavigationBar(context)
                ? readDimen(resources3, "navigation_bar_width", 0)
                : 0;

        // Presence follows the height alone.
        navigationBarPresent = this.navigationBarHeight > 0;
    }

    public static synchronized SystemBarConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SystemBarConfig(context);
        }
        return instance;
    }

    /**
     * The platform's config_showNavigationBar decides when it exists, with the property "1"
     * forcing no bar and "0" forcing one; null or other values leave the config's answer. Without
     * that resource, a permanent menu key means no bar.
     */
    private static boolean checkHasNavigationBar(Context context) {
        boolean hasNav = true;
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            hasNav = res.getBoolean(id);
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } else {
            // without the system config, assume a navigation bar when there is no hardware menu key
            hasNav = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNav;
    }

    /**
     * A found android dimen becomes the result when defaultValue is 0 or the value is smaller, so
     * a non-zero default acts as a cap: 75 with default 210 gives 75, 300 gives 210. A missing
     * resource returns defaultValue.
     */
    private static int readDimen(Resources res, String dimenKey, int defaultValue) {
        int id = res.getIdentifier(dimenKey, "dimen", "android");
        if (id > 0) {
            int val = res.getDimensionPixelSize(id);
            if (defaultValue == 0
                    || val < defaultValue) {
                defaultValue = val;
            }
        }

        return defaultValue;
    }

}
