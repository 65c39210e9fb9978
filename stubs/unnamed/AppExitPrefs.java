package unnamed;

import android.content.Context;

/**
 * Stand-in for the app-exit ad module's switches. The module is absent, so a switch goes nowhere.
 */
public final class AppExitPrefs {
    public static void setEnabled(Context context, boolean enabled) {
    }
}
