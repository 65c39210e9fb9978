/*
 * Resets and re-evaluates a usage time limit when this app is reinstalled over itself. On the
 * package-replaced broadcast it sets the recorded start to the current uptime, turns the limit on
 * and clears the over-time flag. It then reads the time-strategy switch and the limit length, each
 * a local property overridden by a cloud attribute. From these it either turns the limit off, or
 * posts a ResumeTask or TimeOutTask on the shared TimeLimitChecker's handler. The start time, the
 * over-time flag and the enabled state persist in preferences, so each branch must keep all three
 * consistent.
 */
package org.evlelix.control_sdk.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import unnamed.ConStrPrefs;
import unnamed.ConStrProperties;
import unnamed.ControlStrategyManager;
import unnamed.ControlStrategyStore;
import unnamed.DebugFlags;
import unnamed.PreferenceStore;
import unnamed.ResumeTask;
import unnamed.TimeLimitChecker;
import unnamed.TimeOutTask;

public class UpdateInstalledReceiver extends BroadcastReceiver {

    /**
     * Mirrors DebugFlags.enabled once, at class load; it only gates the log call in onReceive.
     */
    public static final boolean isDebug = DebugFlags.enabled;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Every other action is ignored, so the limit state is touched only after the app itself
        // is replaced.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            if (isDebug) Log.d("UpdateInstalledReceiver", "onReceive: 应用覆盖安装，时间清零，重新执行时间策略的逻辑");
            // 应用覆盖安装之后，把之前记录的时间清零，重新进行时间策略逻辑
            ConStrPrefs.saveLong(context, "control_strategy_first_init_awake_time", SystemClock.uptimeMillis());
            ControlStrategyStore.setTimeLimitEnabled(context, true);
            ConStrPrefs.saveBoolean(context, "control_strategy_is_over_time", false);
            // The checker is the process-wide instance owned by ControlStrategyManager; its
            // context and handler are used for all later reads, writes and scheduling.
            TimeLimitChecker checker = ControlStrategyManager.getInstance(context).timeChecker;
            // In debug builds the receiver stops here with an exception when the checker has no
            // base SDK; other builds carry on regardless.
            if (checker.baseSdk == null && TimeLimitChecker.DEBUG) {
                throw new NullPointerException("\u672a\u521d\u59cb\u5316StarkBaseSDK");
            }
            ConStrProperties enableProps = ConStrProperties.getInstance(checker.context);
            // The local property gives the default (0, meaning off), and the cloud attribute
            // overrides it.
            int enableDefault = enableProps.getInt("control.strategy.time.enable", 0);
            int enable = enableProps.cloudAttribute.getInt(enableProps.context, "pGQe4Oe", enableDefault);
            // Only 0 and 1 are meaningful, so any other value, e.g. 2 or -1, is treated as off.
            if (enable < 0 || enable > 1) {
                enable = 0;
            }
            if (ConStrProperties.DEBUG) {
                Log.d("ControlStrategyProp",
                        "isControlStrategyWifiEnable: \u5f53\u524d\u65f6\u95f4\u7b56\u7565\u7684\u4e91\u63a7\u5f00\u5173\u4e3a:"
                        + (enable == 1));
            }
            // Switch off: the start time is zeroed rather than kept, so turning the switch on
            // again later makes the else branch below record a fresh start.
            if (enable != 1) {
                if (TimeLimitChecker.DEBUG) {
                    Log.d("TimeCheckoutTask",
                            "isTimeStrategyLimit: \u65f6\u95f4\u7b56\u7565\u5f00\u5173\u672a\u6253\u5f00\uff0c\u4e0d\u53d7\u65f6\u95f4\u7b56\u7565\u63a7\u5236");
                    Log.d("TimeCheckoutTask",
                            "isTimeStrategyLimit: \u5c06\u9996\u6b21\u521d\u59cb\u5316\u8bb0\u5f55\u7684\u65f6\u95f4\u6539\u4e3a0\uff0c\u4e0b\u6b21\u5f00\u5173\u6253\u5f00\uff0c\u91cd\u65b0\u8d70\u8be5\u903b\u8f91");
                }
                ConStrPrefs.saveLong(checker.context, "control_strategy_first_init_awake_time", 0L);
                ControlStrategyStore.setTimeLimitEnabled(checker.context, false);
                ConStrPrefs.saveBoolean(checker.context, "control_strategy_is_over_time", false);
            } else if (ConStrPrefs.getBoolean(checker.context, "control_strategy_is_over_time")) {
                if (TimeLimitChecker.DEBUG) {
                    Log.d("TimeCheckoutTask",
                            "isTimeStrategyLimit: \u5df2\u7ecf\u8d85\u8fc7\u65f6\u95f4\u7b56\u7565\u7684\u63a7\u5236\u65f6\u95f4\uff0c\u4e0d\u518d\u53d7\u65f6\u95f4\u7b56\u7565\u63a7\u5236");
                }
                ControlStrategyStore.setTimeLimitEnabled(checker.context, false);
            } else {
                // Because the reinstall path has just saved the current uptime, this normally
                // reads a nonzero start; the zero case only records now as the start.
                long firstAwakeTime = PreferenceStore.getLong(checker.context, "con_str_sp", "control_strategy_first_init_awake_time", 0L);
                if (firstAwakeTime == 0L) {
                    firstAwakeTime = SystemClock.uptimeMillis();
                    ConStrPrefs.saveLong(checker.context, "control_strategy_first_init_awake_time", firstAwakeTime);
                    if (TimeLimitChecker.DEBUG) {
                        Log.d("TimeCheckoutTask",
                                "initTimeLimitStrategy: \u9996\u6b21\u521d\u59cb\u5316\uff0c\u6216\u8005\u4e4b\u524d\u5f00\u5173\u662f\u5173\u95ed\u7684\uff0c\u8bb0\u5f55\u521d\u59cb\u5316\u7684CPU\uff08\u5f00\u673a\uff09\u65f6\u95f4="
                                + firstAwakeTime / 1000L + "\u79d2");
                    }
                }
                ConStrProperties overTimeProps = ConStrProperties.getInstance(checker.context);
                // Limit length in minutes: local default 120, overridden by the cloud attribute; a
                // negative result falls back to 120.
                long overTimeDefault = overTimeProps.getLong("control.strategy.over.time", 120L);
                long overTimeMinutes = overTimeProps.cloudAttribute.getLong(overTimeProps.context, "CHC1nlA", overTimeDefault);
                if (overTimeMinutes < 0L) {
                    overTimeMinutes = 120L;
                }
                if (ConStrProperties.DEBUG) {
                    Log.d("ControlStrategyProp",
                            "getControlStrategyOverTime: \u65f6\u95f4\u7b56\u7565\u7684\u63a7\u5236\u65f6\u95f4=" + overTimeMinutes
                            + "\u5206\u949f");
                }
                // Converts minutes to milliseconds, e.g. 120 * 60000 = 7,200,000 ms.
                long limitMillis = overTimeMinutes * 60000L;
                // Both values come from SystemClock.uptimeMillis, which restarts from zero at boot
                // and excludes deep sleep, so elapsed is measured in device-awake time only.
                long elapsed = SystemClock.uptimeMillis() - firstAwakeTime;
                if (TimeLimitChecker.DEBUG) {
                    Log.d("TimeCheckoutTask",
                            "initTimeLimitStrategy:\u5f53\u524d\u7684CPU\uff08\u5f00\u673a\uff09\u65f6\u95f4="
                            + SystemClock.uptimeMillis() / 1000L + "\u79d2");
                }
                if (elapsed < 0L) {
                    // The device rebooted since the recorded time, so the full limit starts again
                    if (TimeLimitChecker.DEBUG) {
                        Log.d("TimeCheckoutTask",
                                "initTimeLimitStrategy: \u7528\u6237\u91cd\u65b0\u5173\u673a\u5f00\u673a\u4e4b\u540e\uff0c\u5f53\u524dCPU\u65f6\u95f4\u5c0f\u4e8e\u521d\u59cb\u5316\u8bb0\u5f55\u7684CPU\u65f6\u95f4\uff0c\u9700\u8981\u7ee7\u7eed\u53d7\u65f6\u95f4\u7b56\u7565\u63a7\u5236"
                                + limitMillis / 1000L + "\u79d2");
                    }
                    // The start is moved to now, so a later check measures from this boot, and
                    // ResumeTask is posted after the full limit.
                    ConStrPrefs.saveLong(checker.context, "control_strategy_first_init_awake_time", SystemClock.uptimeMillis());
                    checker.handler.postDelayed(new ResumeTask(checker), limitMillis);
                } else {
                    // Time still to run, e.g. 7,200,000 - 1,800,000 elapsed = 5,400,000 ms (90
                    // minutes).
                    long remaining = limitMillis - elapsed;
                    if (remaining <= 0L) {
                        if (TimeLimitChecker.DEBUG) {
                            Log.d("TimeCheckoutTask",
                                    "initTimeLimitStrategy: \u5728\u8fdb\u7a0b\u6b7b\u6389\u7684\u8fd9\u6bb5\u65f6\u95f4\uff0c\u5df2\u7ecf\u8d85\u8fc7\u4e86\u65f6\u95f4\u7b56\u7565\u7684\u63a7\u5236\u65f6\u95f4\uff0c\u4e4b\u540e\u4e0d\u518d\u53d7\u65f6\u95f4\u7b56\u7565\u63a7\u5236");
                        }
                        // The limit expired while nothing was running, so the flag is persisted
                        // and the method returns early to skip re-enabling the limit below.
                        ConStrPrefs.saveBoolean(checker.context, "control_strategy_is_over_time", true);
                        ControlStrategyStore.setTimeLimitEnabled(checker.context, false);
                        return;
                    }
                    if (TimeLimitChecker.DEBUG) {
                        Log.d("TimeCheckoutTask",
                                "initTimeLimitStrategy: \u5f53\u524dCPU\u65f6\u95f4\u5927\u4e8e\u521d\u59cb\u5316\u8bb0\u5f55\u7684CPU\u65f6\u95f4\uff0c\u65f6\u95f4\u7b56\u7565\u5df2\u7ecf\u6267\u884c\u4e86\u4e00\u6bb5\u65f6\u95f4\uff0c\u9700\u8981\u7ee7\u7eed\u6267\u884c\u7684\u65f6\u95f4="
                                + remaining / 1000L + "\u79d2");
                    }
                    // TimeOutTask fires when the remaining time is used up, on the checker's
                    // handler.
                    checker.handler.postDelayed(new TimeOutTask(checker), remaining);
                }
                if (TimeLimitChecker.DEBUG) {
                    Log.d("TimeCheckoutTask",
                            "initTimeLimitStrategy: \u65f6\u95f4\u7b56\u7565\u76ee\u524d\u662f\u6253\u5f00\u7684\u72b6\u6001");
                }
                // Reached only from the two scheduling paths, so the limit stays on while a task
                // is pending.
                ControlStrategyStore.setTimeLimitEnabled(checker.context, true);
            }
        }
    }
}
