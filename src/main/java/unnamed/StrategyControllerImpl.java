/*
 * Wraps the singleton of ControlStrategyManager: start creates it, isAllowed asks ControlStrategy
 * for the limit state, and stop clears the queue of its time checker.
 */
package unnamed;

import android.content.Context;

/**
 * The control strategy built on ControlStrategyManager and its checkers.
 */
final class StrategyControllerImpl extends StrategyController {
    private final Context context;

    StrategyControllerImpl(Context context) {
        // The application context outlives any screen, so the controller never holds an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        ControlStrategyManager.getInstance(context);
    }

    /**
     * A file is allowed once neither the time limit nor the wifi limit is in force.
     */
    @Override
    public boolean isAllowed(String packageName) {
        // The package name is not consulted, so every name gets the same answer.
        return !ControlStrategy.isLimitEnabled(context);
    }

    @Override
    public void stop() {
        // Removes every pending callback and message on that handler, so no timed check runs after
        // stop.
        ControlStrategyManager.getInstance(context).timeChecker.handler.removeCallbacksAndMessages(null);
    }
}
