package unnamed;

import android.content.Context;

/**
 * Stand-in for the uninstall ad module's switches. The module is absent, so a switch goes nowhere.
 */
public final class UninstallPrefs {
    public static void setForceEnabled(Context context, boolean enabled) {
    }

    public static void setSettingSwitchEnabled(Context context, boolean enabled) {
    }
}
