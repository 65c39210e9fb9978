/*
 * Writes two cleaner switches into the uninstall_switch_prefs store as the strings "1" or "-1".
 */
package unnamed;

import android.content.Context;

/**
 * The uninstall cleaner's switches as the cloud config sets them: 1 on, -1 off, kept under their
 * config keys, where UninstallConfig reads them back before its file's values.
 */
public final class UninstallPrefs {
    static final String STORE = "uninstall_switch_prefs";

    public static void setForceEnabled(Context context, boolean enabled) {
        // Strings rather than booleans, because UninstallConfig.get reads them back as string
        // config values.
        PreferenceStore.putString(context, STORE, "switch.force", enabled ? "1" : "-1");
    }

    public static void setSettingSwitchEnabled(Context context, boolean enabled) {
        PreferenceStore.putString(context, STORE, "setting.ui.switch", enabled ? "1" : "-1");
    }
}
