/*
 * Holds its context; ControlStrategyManager creates one alongside its other checkers.
 */
package unnamed;

import android.content.Context;

/**
 * WIFI限制检测器
 */
public final class WifiLimitChecker {
    public static final boolean debug = DebugFlags.enabled;
    private Context context;

    public WifiLimitChecker(Context context) {
        this.context = context;
    }
}
