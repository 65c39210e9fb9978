/*
 * Double-checked singleton that builds one time, app and Wi-Fi limit checker on the application
 * context and keeps them for its lifetime.
 */
package unnamed;

import android.content.Context;

/**
 * 持有控制策略的各个检测器
 */
public class ControlStrategyManager {
    private static final boolean debug = DebugFlags.enabled;
    private Context context;
    private static ControlStrategyManager instance;
    public TimeLimitChecker timeChecker;
    private AppLimitChecker appChecker;
    private WifiLimitChecker wifiChecker;


    private ControlStrategyManager(final Context context) {
        this.context = context;
        // The time and app checkers copy ControlStrategy's current strategy in their constructors,
        // so what they hold depends on the strategy at the moment this singleton is first built.
        timeChecker = new TimeLimitChecker(this.context);
        appChecker = new AppLimitChecker(this.context);
        wifiChecker = new WifiLimitChecker(this.context);
    }

    public static ControlStrategyManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (ControlStrategyManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, converted to the application
                    // context.
                    instance = new ControlStrategyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


}
