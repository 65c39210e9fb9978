/*
 * Reports the locker as showing when its window is shown and not hidden, or when LockerActivity.n
 * is true; the context is not read.
 */
package unnamed;

import android.content.Context;

import com.taldario.battery.fview.LockerActivity;

/**
 * Whether the lock screen shows, as its window or as its activity.
 */
public final class LockerStatus {
    public static boolean isShowing(Context context) {
        return (LockerWindowManager.isShown() && !LockerWindowManager.isHidden()) || LockerActivity.n;
    }
}
