/*
 * Checker that starts with empty allowed and blocked package sets and keeps the strategy
 * ControlStrategy holds when it is built.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用程序限制检测器
 */
public final class AppLimitChecker {
    private final StrategyInfo strategy;
    private Context context;
    private Set<String> allowedApps;
    private Set<String> blockedApps;
    public static final boolean debug = DebugFlags.enabled;

    public AppLimitChecker(final Context context) {
        this.context = context;
        allowedApps = new HashSet<String>();
        blockedApps = new HashSet<String>();
        // Read once here, so a later reassignment of ControlStrategy's strategy is not seen by
        // this checker.
        strategy = ControlStrategy.getStrategy();
    }
}
