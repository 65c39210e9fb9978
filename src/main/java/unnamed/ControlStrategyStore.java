/*
 * Reads the time-limit and Wi-Fi-limit switches, and writes the time-limit one, as booleans in
 * ConStrPrefs under the application context, missing keys reading as false.
 */
package unnamed;

import android.content.Context;

/**
 * 存储策略模块各开关状态
 */
public final class ControlStrategyStore {
    public static boolean isTimeLimitEnabled(final Context context) {
        return ConStrPrefs.getBoolean(context.getApplicationContext(), "control_strategy_key_in_time_lim");
    }

    public static boolean isWifiLimitEnabled(final Context context) {
        return ConStrPrefs.getBoolean(context.getApplicationContext(),
                "control_strategy_key_com_with");
    }

    /**
     * Writes the same key isTimeLimitEnabled reads, so ControlStrategy.isLimitEnabled sees the
     * change.
     */
    public static void setTimeLimitEnabled(final Context context, final boolean z) {
        ConStrPrefs.saveBoolean(context.getApplicationContext(),
                "control_strategy_key_in_time_lim", z);
    }
}
