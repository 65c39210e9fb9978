/*
 * Checker holding a context, a Handler and the strategy ControlStrategy held when it was built.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * 时间限制检测器
 */
 public final class TimeLimitChecker {
    public Context context;
    public Handler handler;
    public StrategyInfo strategy;
    public static final boolean debug = DebugFlags.enabled;
    public static final boolean DEBUG = debug;
    /** The control SDK's base SDK handle. */
    public Object baseSdk;


    public TimeLimitChecker(final Context context) {
        this.context = context;
        // new Handler() binds to the Looper of the constructing thread, so this constructor must
        // run on a thread that has one, such as the main thread.
        handler = new Handler();
        strategy = ControlStrategy.getStrategy();
    }
}
