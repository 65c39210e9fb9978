/*
 * Abstract start, stop and isAllowed controller whose lazily created instance is a
 * StrategyControllerImpl built from the first context; later calls reuse it.
 */
package unnamed;

import android.content.Context;

public abstract class StrategyController {

    /**
     * Static listener shared by all callers.
     */
    public static BundleListener listener;
    static StrategyController instance;

    public static StrategyController getInstance(final Context context) {
        if (instance == null) {
            instance = new StrategyControllerImpl(context);
        }
        return instance;
    }

    public abstract void start();

    public abstract boolean isAllowed(final String packageName);

    public abstract void stop();

}
