/*
 * Manufacturer checks used to choose how the default-browser settings are reached. Each one only
 * compares Build.MANUFACTURER with a fixed name. The Android-version conditions in the comments
 * are not tested here, so callers must check the version themselves.
 */
package unnamed;

import android.os.Build;

/**
 * Checks for ROMs whose default-app settings work differently, by manufacturer.
 */
public final class DeviceChecks {
    private static boolean maker(String name) {
        // The fixed name is the receiver, so a null manufacturer gives false instead of throwing.
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** EMUI: the default is kept by com.huawei.android.internal.app; only the guide is shown. */
    public static boolean isHuaweiRom() {
        return maker("huawei");
    }

    /** MIUI: one-screen default settings (DefaultBrowserView_2) from Android 5. */
    public static boolean isAltSettingsRom() {
        return maker("xiaomi");
    }

    /** Flyme: one-screen default settings on Android 6. */
    public static boolean isMarshmallowAltSettingsRom() {
        return maker("meizu");
    }

    /** ColorOS: one-screen default settings on Android 5.1. */
    public static boolean isLegacyAltSettingsRom() {
        return maker("oppo");
    }

    /** Funtouch OS: one-screen default settings on every version. */
    public static boolean isAlwaysAltSettingsRom() {
        return maker("vivo");
    }

    /** ROMs whose link resolver shows as com.android.browser while no default is set. */
    public static boolean isStockBrowserResolverRom() {
        return maker("samsung");
    }
}
