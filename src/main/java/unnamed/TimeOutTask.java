/*
 * Runnable that, when the time limit runs out, stores the over-time flag and turns the time-limit
 * strategy off, both through the checker's context.
 */
package unnamed;

import android.util.Log;

public final class TimeOutTask implements Runnable {
  final TimeLimitChecker checker;
  
  public TimeOutTask(TimeLimitChecker checker) {
    this.checker = checker;
  }
  
  @Override
  public final void run() {
    // Same effect as ResumeTask, except that the log line comes after the state change.
    ConStrPrefs.saveBoolean(this.checker.context, "control_strategy_is_over_time", true);
    ControlStrategyStore.setTimeLimitEnabled(this.checker.context, false);
    // Logs only while TimeLimitChecker.debug is set.
    if (TimeLimitChecker.debug)
      Log.d("TimeCheckoutTask", "run: 超过时间策略的控制时间，之后不再受时间策略控制"); 
  }
}
