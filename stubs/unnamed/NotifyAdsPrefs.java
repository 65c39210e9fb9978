package unnamed;

import android.content.Context;

/**
 * Stand-in for the notification ad module's switches. The module is absent, so a switch goes nowhere.
 */
public final class NotifyAdsPrefs {
    public static void setEnabled(Context context, boolean enabled) {
    }
}
