package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.taldario.battery.fview.LockerActivity;
import com.selvivo.browser.cleananimation.battery.BatteryOptimizationActivity;
import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivity;
import com.taldario.weather.activity.WeatherDetailActivity;

public final class SceneRouter {

    /**
     * Type 1 with a launch intent starts directly and only restarts the locker for permission
     * state 0. Otherwise the first non-null of launch intent, pending intent and expanded
     * content's pending intent is used. A null message does nothing.
     */
    public static void handleNotification(Context context, LockerMessage lockerMessage) {
        if (lockerMessage != null) {
            if (lockerMessage.type == 1 && lockerMessage.launchIntent != null) {
                try {
                    if (!(context instanceof Activity)) {
                        lockerMessage.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(lockerMessage.launchIntent);
                    if (LockerWindowManager.getPermissionState() == 0) {
                        LockerWindowManager.restartLocker(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (lockerMessage.launchIntent != null) {
                LockerWindowLauncher.getInstance();
                LockerWindowLauncher.startActivitySafely(context, lockerMessage.launchIntent);
            } else if (lockerMessage.pendingIntent != null) {
                LockerWindowLauncher.getInstance();
                LockerWindowLauncher.sendPendingIntent(context, lockerMessage.pendingIntent);
            } else if (lockerMessage.expandedContent != null && lockerMessage.expandedContent.pendingIntent != null) {
                LockerWindowLauncher.getInstance();
                LockerWindowLauncher.sendPendingIntent(context, lockerMessage.expandedContent.pendingIntent);
            }
        }
    }

    public static void handleSceneAction(Context context, int action) {
        LockerWindowLauncher.getInstance().handleAction(context, action);
    }

    /**
     * The locker is finished or reset 500 ms after launch, not immediately. new Handler() binds to
     * the calling thread's looper, so call this from a looper thread such as the main thread.
     */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent().setClassName(context, "org.solrirel.searchlocker.activity.LockerWebViewActivity");
        intent.putExtra("extra_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        handleLockerState(context);
                    }
                },
                500
        );

    }

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, whatever the context type. The locker step follows after
     * 500 ms.
     */
    public static void openBatteryScan(Context context, String sourceId) {
        Intent intent = new Intent(context, BatteryOptimizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("battery_from", sourceId);
        context.startActivity(intent);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        handleLockerState(context);
                    }
                },
                500
        );
    }

    /**
     * The from extra is set only when boostInfo is non-empty.
     */
    public static void openBoosterResult(Context context, String boostInfo) {
        Intent intent = new Intent(context, CleanTurbineResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(boostInfo)) {
            intent.putExtra("from", boostInfo);
        }
        context.startActivity(intent);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        handleLockerState(context);
                    }
                },
                500
        );
    }

    /**
     * Shared rule: permission state 1 finishes LockerActivity, 0 resets the window locker, other
     * states do nothing.
     */
    public static void handleLockerState(Context context) {
        if (LockerWindowManager.getPermissionState() == 1) {
            LockerActivity.finishLocker();
        } else if (LockerWindowManager.getPermissionState() == 0) {
            LockerWindowManager.resetLocker(context);
        }
    }

    /**
     * A null context is ignored. This never touches locker state; case 7 and case 9 callers handle
     * that themselves.
     */
    public static void openWeatherDetail(Context context, String showSource) {
        if (context != null) {
            Intent intent = new Intent(context, WeatherDetailActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("fromSource", showSource);
            context.startActivity(intent);
        }
    }

    /**
     * Posts bus event 349 before trying the start. A null intent or a failed start ends in a
     * RuntimeException, so callers must expect it.
     */
    public static void handleIntent(Context context, Intent intent) {
        EventBus.getDefault().post(new BusEvent(349));
        LockerWindowLauncher.getInstance();
        if (LockerWindowLauncher.startActivitySafely(context, intent)) {
            return;
        }

        throw new RuntimeException("should handle in PowerModel");
    }
}
