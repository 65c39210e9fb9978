/*
 * init registers the lock screen's battery and call-state monitors, at most once per process and
 * only in the core process.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The lock screen's monitors: in the process that shows the locker, the battery (low-power and
 * charge-complete cards) and the call state (the locker steps aside during calls; missed calls).
 */
public final class ScreenLock {
    private static Listener listener;

    public interface Listener {
    }

    public static void init(Context context) {
        // Application.getProcessName needs API level 28. A non-null cardManager shows that init
        // already ran, so repeated calls return early and the phone listener is registered only
        // once.
        if (!Application.getProcessName().endsWith(":core") || SceneCardHelper.cardManager != null) {
            return;
        }
        SceneCardHelper.cardManager = new BatteryInfo(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(CallStateMonitor.getInstance(context), PhoneStateListener.LISTEN_CALL_STATE);
    }

    public static void setListener(Listener lockListener) {
        listener = lockListener;
    }
}
