/*
 * Singleton that runs locker-side actions and launches. handleAction dispatches numbered actions
 * to settings, system-lock, weather and weather-settings screens, and the static helpers start an
 * Intent or send a PendingIntent. After a successful step, handleAction and the launch helpers
 * consult LockerWindowManager.getPermissionState(): 1 finishes LockerActivity, 0 resets the locker
 * window, and any other value leaves it. The instance holds the action being processed, cleared
 * once dispatch completes.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.taldario.battery.fview.LockerActivity;
import com.taldario.locker.sdk.R;
import com.taldario.weather.activity.LockerWeatherSettingActivity;

public final class LockerWindowLauncher {
    private static LockerWindowLauncher instance = new LockerWindowLauncher();
    private Object pendingPayload;
    /**
     * Holds the current action code during handleAction and returns to -1 afterwards; it stays set
     * if a case throws.
     */
    private int actionType = -1;

    private LockerWindowLauncher() {

    }

    public static LockerWindowLauncher getInstance() {
        return instance;
    }


    /**
     * Returns false for a null intent or when startActivity or the locker step throws; true only
     * after both finished.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean isStartSuccessfully = false;
        if (intent != null) {
            try {
                // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added
                // before starting.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);

                if (LockerWindowManager.getPermissionState() == 1) {
                    LockerActivity.finishLocker();
                } else if (LockerWindowManager.getPermissionState() == 0) {
                    LockerWindowManager.resetLocker(context);
                }

                isStartSuccessfully = true;
            } catch (Exception ignore) {

            }
        }
        return isStartSuccessfully;
    }


    /**
     * Codes 0 and 1 open the screen-lock settings with different source tags. Code 6 opens the
     * system lock settings with a dismissable overlay, 7 and 9 open weather detail with "" or
     * "locker_double_weather", and 8 opens weather settings. Other codes only run the cleanup
     * below. Any exception is printed and skips the cleanup.
     */
    public final void handleAction(final Context context, int actionType0) {
        this.actionType = actionType0;
        try {
            switch (actionType) {
                case 0:
                    ScreenLockSettingLauncher.open(context, "sl_lockermain_settings_btn");
                    break;

                case 1:
                    ScreenLockSettingLauncher.open(context, "sl_locker_settings_btn");
                    break;
                case 6: {
                    SystemLockHelper.openSystemLockSettings(context);
                    if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
                        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        final WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.format = PixelFormat.TRANSPARENT;
                        params.gravity = Gravity.TOP;
                        if (Build.VERSION.SDK_INT >= 19)
                            params.type = WindowManager.LayoutParams.TYPE_TOAST;
                        else
                            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

                        // NOT_TOUCH_MODAL passes touches outside the overlay to windows behind it,
                        // and WATCH_OUTSIDE_TOUCH still delivers them as ACTION_OUTSIDE, which the
                        // touch listener below uses to remove the view.
                        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                        final View view = View.inflate(context, R.layout.layout_system_lock, null);
                        // Focusable in touch mode so the view can receive the back key for its key
                        // listener.
                        view.setFocusableInTouchMode(true);
                        view.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                    try {
                                        if (systemService != null && view != null) {
                                            systemService.removeView(view);
                                        }
                                    } catch (Exception ignore) {
                                    }
                                }
                                // Returning false leaves the back key for other handlers even
                                // after the overlay is removed.
                                return false;
                            }
                        });
                        // Any touch, including one outside the overlay, removes it; removal is
                        // wrapped because a later event may arrive after the view is already gone.
                        view.setOnTouchListener((v, event) -> {
                            try {
                                if (systemService != null && view != null) {
                                    systemService.removeView(view);
                                }
                            } catch (Exception ignore) {
                            }
                            return true;
                        });

                        try {
                            // If the window manager rejects the overlay, the failure is ignored
                            // and the flow continues.
                            systemService.addView(view, params);
                        } catch (Exception ignore) {
                        }
                    }
                    // Runs the same permission-state check as the cleanup after the switch, so for
                    // action 6 it happens twice.
                    SceneRouter.handleLockerState(context);
                    break;
                }

                case 7:
                    SceneRouter.openWeatherDetail(context, "");
                    break;

                case 8: {
                    Intent openIntent = new Intent(context, LockerWeatherSettingActivity.class);
                    openIntent.putExtra("extra_from", 0);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openIntent);
                    break;
                }

                case 9:
                    SceneRouter.openWeatherDetail(context, "locker_double_weather");
                    break;

            }

            // Reset before the locker step, so a failure there still leaves no stale action.
            actionType = -1;
            pendingPayload = null;

            if (LockerWindowManager.getPermissionState() == 1) {
                LockerActivity.finishLocker();
            } else if (LockerWindowManager.getPermissionState() == 0) {
                LockerWindowManager.resetLocker(context);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefers the state from ScreenStateProvider and falls back to LockerStatus when none is set;
     * LockerActivity.finishLocker is called on every invocation after the state is read.
     */
    public static boolean isLockerShowing(Context context) {
        boolean ret;
        ScreenState screenState = ScreenStateProvider.get();
        if (screenState != null) {
            ret = screenState.isShowing();
        } else {
            ret = LockerStatus.isShowing(context);
        }

        LockerActivity.finishLocker();

        return ret;
    }


    /**
     * A null PendingIntent does nothing; a send failure such as PendingIntent.CanceledException is
     * printed and skips the locker step.
     */
    public static void sendPendingIntent(final Context context, PendingIntent pendingIntent1) {
        if (pendingIntent1 != null) {
            try {
                pendingIntent1.send();
                if (LockerWindowManager.getPermissionState() == 1) {
                    LockerActivity.finishLocker();
                } else if (LockerWindowManager.getPermissionState() == 0) {
                    LockerWindowManager.resetLocker(context);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
