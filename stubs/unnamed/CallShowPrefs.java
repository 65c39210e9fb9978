package unnamed;

import android.content.Context;

/**
 * Stand-in for the call-show ad module's switches. The module is absent, so a switch goes nowhere.
 */
public final class CallShowPrefs {
    public static void setForceEnabled(Context context, boolean enabled) {
    }
}
