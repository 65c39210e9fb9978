/*
 * Manufacturer checks for overlay windows. Each compares a fixed lower-case name with
 * Build.MANUFACTURER, ignoring case, so a null manufacturer gives false.
 */
package unnamed;

import android.os.Build;

/**
 * Devices whose overlay windows need the system-alert window type.
 */
public final class DeviceQuirks {
    /** MIUI does not show toast-type windows over the keyguard. */
    public static boolean needsLegacyType() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSpecialRom() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
