/*
 * Shows and removes a full-screen locker view added straight to the WindowManager as an overlay
 * window, with an optional strip at the top of the screen and a separate overlay view. All of this
 * state lives in static fields shared by every caller. showLocker builds the window manager and
 * layout params once, then attaches a locker view only when none is held. hideLocker clears card
 * state and detaches the view, and resetLocker wraps hideLocker with extra teardown and a delayed
 * refresh. showLockerByState first recomputes permissionState, then picks either an activity-based
 * locker or this overlay; the remaining helpers forward release and visibility calls to known view
 * and fragment types.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.taldario.battery.activity.LockerMainView;
import com.taldario.common.widget.BaseSuperView;
import com.taldario.lock.throne.ui.ThroneRightView;
import com.taldario.locker.activity.DismissActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so there is a single locker per process; only dismissActivity is
 * synchronized.
 */
public class LockerWindowManager {

    private static final String TAG = LockerWindowManager.class.getSimpleName();

    /**
     * Null until the first showLocker call; it is set in the same block as layoutParams, so a
     * non-null value also means the params are built.
     */
    private static WindowManager windowManager;

    /**
     * Built once and reused for every addView of the locker view.
     */
    private static WindowManager.LayoutParams layoutParams;
    /**
     * showLocker attaches a view only while this is null, and hideLocker nulls it after removal.
     */
    private static LockerMainView lockerView;
    /**
     * When non-null, showLocker uses this view instead of building one and then clears it, so each
     * prepared view is used at most once.
     */
    private static LockerMainView pendingLockerView;
    /**
     * The top strip window; it is created only when the "sp_key_l_s_b" preference is true.
     */
    private static View statusBarView;
    private static View overlayView;
    /**
     * Set true by showLocker and cleared only by resetLocker; hideLocker leaves it alone, so it
     * marks a show since the last reset.
     */
    private static boolean shown;
    private static boolean hidden;
    /**
     * When true, showLocker returns immediately and hideLocker skips clearing the card queues.
     */
    private static boolean suppressed;
    private static boolean unlockRequested;
    private static int state;
    private static boolean pending;
    /**
     * 1 means overlay permission is missing, 0 otherwise; it is written only by
     * updatePermissionState.
     */
    private static int permissionState;
    private static boolean enabled;
    private static boolean recreate;

    static {
        state = 0;
        pending = false;
        permissionState = 0;
        enabled = true;
    }

    /**
     * A repeat call while lockerView is held only re-enables the flag and removes the overlay.
     */
    public static void showLocker(final Context context) {
        if (suppressed) {
            return;
        }

        // lazy initialization
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            // The window type depends on API level: TYPE_TOAST on 19 to 24 and TYPE_SYSTEM_ALERT
            // elsewhere, with different flag values per range. The four branches cover every SDK
            // value, so layoutParams is always non-null after them.
            if (Build.VERSION.SDK_INT > 24) {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        0, 0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        201327360,
                        PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 24) {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        0, 0,
                        WindowManager.LayoutParams.TYPE_TOAST,
                        201327360,
                        PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT < 19 && Build.VERSION.SDK_INT >= 16) {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        0, 0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        66304,
                        PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT < 16) {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        0, 0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        67328,
                        PixelFormat.TRANSLUCENT);
            }

            // Applied after the version choice, so it overrides the TYPE_TOAST branch.
            if (DeviceQuirks.needsLegacyType()) {layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }


            // The combined condition holds only on API 24.
            if (DeviceQuirks.isSpecialRom()) {
                if(Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT == 24) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
            }
        }

        enabled = true;

        // A failing removeView is only logged; overlayView then stays set, and the next call tries
        // again.
        try {
            removeOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lockerView == null) {
            state = 2;

            // The strip is added when the preference is on and either no show has happened since
            // the last reset or no strip is held.
            if (ChargePrefs.getBoolean(context, "sp_key_l_s_b", false) &&
                    (!shown || statusBarView == null)) {
                try {
                    statusBarView = new View(context);
                    // The strip is 35dp tall, converted through DensityUtils, and sits in a
                    // TYPE_SYSTEM_ERROR window.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            DensityUtils.dpToPx(context, 35.0F),
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            296,
                            PixelFormat.TRANSPARENT);

                    params.gravity = Gravity.TOP | Gravity.CENTER;
                    windowManager.addView(statusBarView, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (pendingLockerView != null) {
                lockerView = pendingLockerView;
                pendingLockerView = null;
            } else {
                recreate = false;
                lockerView = new LockerMainView(context.getApplicationContext(), (byte) 0);
            }

            try {
                // A view that failed to inflate is dropped before anything else runs, so
                // DismissActivity is not started and shown stays unchanged; the next call builds a
                // fresh view.
                if (!lockerView.inflated) {
                    lockerView = null;
                    return;
                }

                // A failed addView is only logged; the steps below still run and lockerView stays
                // non-null.
                windowManager.addView(lockerView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!DismissActivity.isRunning) {
                DismissActivity.start(context);
            }

            shown = true;
            hidden = false;

            // The listener reads the static lockerView when it fires, so the flags are reapplied
            // whenever the system changes bar visibility.
            lockerView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    applyFullscreenFlags(lockerView);
                }
            });

            // Applied once now, because the listener fires only on later changes.
            applyFullscreenFlags(lockerView);
        }
    }

    /**
     * This is safe to call with nothing attached, since only the activity dismissal and the queue
     * clears run. The removal itself needs a prior showLocker, because windowManager is null until
     * then.
     */
    public static void hideLocker(final Context context) {
        if (shown) {
            dismissActivity();
        }

        if (!suppressed) {
            TopCardActions.clear();
            UntimeCardActions.clear();
            TopCardQueue.clear();
            AdCache.reset();
            TimelineCardManager.clear();
            GuideCardManager.getInstance(context).onCardDismissed(false);
        }

        if (lockerView != null && windowManager != null) {
            try {
                windowManager.removeView(lockerView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // remove listener
                lockerView.setOnSystemUiVisibilityChangeListener(null);
            }

            // Nulled even when removeView threw, so the next showLocker adds a new view.
            lockerView = null;

            EventBus.getDefault().post(new BusEvent(339));

            // With the preference on and shown true, the strip stays on screen after the locker is
            // hidden; otherwise it is removed.
            if (!ChargePrefs.getBoolean(context, "sp_key_l_s_b", false) || !shown) {
                try {
                    if (windowManager != null && statusBarView != null) {
                        windowManager.removeView(statusBarView);
                        statusBarView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // hidden ends up equal to shown, and is set only when a view was actually removed.
            if (shown) {
                hidden = true;
            } else {
                hidden = false;
            }
        }
    }

    /**
     * shown is cleared before hideLocker, so hideLocker skips its own activity dismissal, always
     * removes the strip and leaves hidden false; dismissActivity is then called explicitly below.
     */
    public static void resetLocker(Context context) {
        shown = false;
        state = 0;
        hideLocker(context);

        try {
            removeOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissActivity();

        // Removing any queued task before posting means repeated resets within 500 ms leave a
        // single pending refresh.
        DelayedRefresher refresher = DelayedRefresher.getInstance(context);
        refresher.handler.removeCallbacks(refresher.refreshTask);
        refresher.handler.postDelayed(refresher.refreshTask, 500L);

        pending = false;
    }

    public static void restartLocker(Context context) {
        resetLocker(context);
    }

    public static void setSuppressed(boolean suppressed) {LockerWindowManager.suppressed = suppressed;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static void requestUnlock() {
        unlockRequested = true;
    }

    public static boolean isPending() {
        return pending;
    }

    public static void markPending() {
        pending = true;
    }

    public static boolean isShown() {
        return shown;
    }

    public static boolean isHidden() {
        return hidden;
    }

    public static void reserved() {
    }

    public static int getPermissionState() {
        return permissionState;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    /**
     * permissionState is recomputed here and is only ever 0 or 1, so exactly one branch runs.
     */
    public static void showLockerByState(Context context) {
        updatePermissionState(context);

        if (permissionState == 1) {
            LockerLauncher.startLockerActivity(context);
        } else if (permissionState == 0) {
            showLocker(context);
        }
    }

    /**
     * Synchronized on the class, so concurrent dismiss calls run one at a time.
     */
    private static synchronized void dismissActivity() {
        DismissActivity.dismiss();
    }

    /**
     * Above API 24 the navigation bar is hidden in sticky immersive mode. On 16 to 24 only layout
     * flags are set, which let the content lay out under the bars without hiding them, and below
     * 16 the bars are only dimmed; a null view is ignored.
     */
    public static void applyFullscreenFlags(View contentView) {
        if (contentView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT > 24) {
                    contentView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } else {
                    contentView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            } else if (Build.VERSION.SDK_INT < 19 && Build.VERSION.SDK_INT >= 16) {
                contentView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT < 16) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    /**
     * Does nothing unless both are non-null; any removeView exception goes to the caller, which is
     * why both call sites wrap it.
     */
    private static void removeOverlay() {
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection and returns its mode, or -1
     * below API 19 or when the reflective lookup or call fails.
     */
    @TargetApi(19)
    private static int checkOpsPermission(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return -1;
        }

        int mode = -1;
        Object sysService = context.getSystemService(Context.APP_OPS_SERVICE);
        Class clazz = sysService.getClass();

        try {
            Method method = clazz.getDeclaredMethod("checkOp",
                    Integer.TYPE, Integer.TYPE, String.class);
            // op 24: system alert window
            mode = (Integer) method.invoke(sysService,
                    24,
                    Binder.getCallingUid(), context.getPackageName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * On API 19 to 22 only mode 1 (MODE_IGNORED) counts as missing, so -1 or mode 2 leave
     * permissionState at 0. API 23 and up defers to PermissionChecker2, and below 19 the state is
     * always 0.
     */
    public static void updatePermissionState(Context context) {
        boolean hasNoPermission = false;

        if ((Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT < 23)) {
            int ops = checkOpsPermission(context);
            hasNoPermission = (ops == 1);
        } else if (Build.VERSION.SDK_INT >= 23) {
            hasNoPermission = !PermissionChecker2.isGranted(context);
        }

        if (hasNoPermission) {
            permissionState = 1;
        } else {
            permissionState = 0;
        }
    }

    /**
     * 释放view
     */
    public static void releaseView(View view) {
        // Only BaseSuperView and ThroneRightView instances are released; null or any other view
        // type is ignored.
        if (view != null) {
            if (view instanceof BaseSuperView) {
                ((BaseSuperView) view).release();
            } else if (view instanceof ThroneRightView) {
                ((ThroneRightView) view).release();
            }
        }

    }

    /**
     * 释放fragment
     */
    public static void releaseFragment(Fragment fragment) {
        // Only ViewVisibilityFragment instances are released; other fragments are ignored.
        if (fragment != null && fragment instanceof ViewVisibilityFragment) {
            ((ViewVisibilityFragment) fragment).release();
        }

    }

    public static void setViewVisible(View view, boolean visible) {
        // Forwards the hint with the same type dispatch as releaseView.
        if (view != null) {
            if (view instanceof BaseSuperView) {
                ((BaseSuperView) view).setViewVisibleHint(visible);
            } else if (view instanceof ThroneRightView) {
                ((ThroneRightView) view).setViewVisibleHint(visible);
            }
        }

    }

    public static void setFragmentVisible(Fragment fragment, boolean visible) {
        if (fragment != null && fragment instanceof ViewVisibilityFragment) {
            ((ViewVisibilityFragment) fragment).applyVisibility(visible);
        }

    }
}
