package unnamed;

import android.content.Context;

/**
 * Stand-in for the call-show ad module's switches. The module is absent, so a switch goes nowhere.
 */
public final class CallShowSettings {
    public static void setEnabled(Context context, boolean enabled) {
    }
}
