/*
 * Two independent static calls, one on the system keyguard and one on the settings screen; no
 * state is kept.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The system's own lock screen: whether it is set, and its settings screen.
 */
public final class SystemLockHelper {
    public static boolean isSystemLockerEnabled(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing service counts as not set. isKeyguardSecure is true when a PIN, pattern or
        // password is set.
        return km != null && km.isKeyguardSecure();
    }

    public static void openSystemLockSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
