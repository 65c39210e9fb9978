/*
 * Static access to the current strategy, and a check of whether the time or the Wi-Fi limit switch
 * stored in ControlStrategyStore is on.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 策略资源管理器
 */
 public final class ControlStrategy {
    private static StrategyInfo strategy;
    private static final boolean DEBUG = DebugFlags.enabled;

    public static StrategyInfo getStrategy() {
        return strategy;
    }

    /**
     * True when either switch is on; the time switch is read first, and the Wi-Fi switch only when
     * time is off.
     */
    public static boolean isLimitEnabled(Context c) {
        boolean timeEnabled;
        // In debug mode each switch is read an extra time just to log its state.
        if (DEBUG) {
            timeEnabled = ControlStrategyStore.isTimeLimitEnabled(c);
            Log.d("ControlStrategySDK", "isTimeLimitEnable: 时间策略模块当前开关状态是" + timeEnabled);
        }
        if (!ControlStrategyStore.isTimeLimitEnabled(c)) {
            if (DEBUG) {
                timeEnabled = ControlStrategyStore.isWifiLimitEnabled(c);
                Log.d("ControlStrategySDK", "isWifiLimitEnable: WIFI策略模块当前开关状态是" + timeEnabled);
            }
            if (!ControlStrategyStore.isWifiLimitEnabled(c)) {
                return false;
            }
        }
        return true;
    }
}
