/*
 * A runnable that ends time-limit control for good once its time is up, writing through the
 * checker's context.
 */
package unnamed;

import android.util.Log;

public final class ResumeTask implements Runnable {
  final TimeLimitChecker checker;
  
  public ResumeTask(TimeLimitChecker checker) {
    this.checker = checker;
  }
  
  @Override
  public final void run() {
    // Logs only when the checker's debug flag is set.
    if (TimeLimitChecker.debug)
      Log.d("TimeCheckoutTask", "run: 超过时间策略的控制时间，之后不再受时间策略控制"); 
    // The over-time flag is written first, and then the time switch is turned off. After that,
    // isLimitEnabled depends only on the wifi switch.
    ConStrPrefs.saveBoolean(this.checker.context, "control_strategy_is_over_time", true);
    ControlStrategyStore.setTimeLimitEnabled(this.checker.context, false);
  }
}
