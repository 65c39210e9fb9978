/*
 * Wraps the locker's on/off switch, stored as sl_enabled in ChargePrefs, and holds the app's
 * settings callback and settings screen class.
 */
package unnamed;

import android.content.Context;

/**
 * The lock screen's settings: its on/off switch, kept in the locker's "mod_charg" prefs.
 */
public final class LockerSettings {
    public static Callback callback;
    /** The screen that the locker opens for its settings. */
    public static Class<?> settingActivity;
    private static volatile LockerSettings instance;

    public static void init(Context context, boolean debug) {
        // Only makes the shared instance; the debug flag is not read.
        getInstance(context);
    }

    public static LockerSettings getInstance(Context context) {
        // Double-checked locking on the volatile field, so only one instance is made.
        if (instance == null) {
            synchronized (LockerSettings.class) {
                if (instance == null) {
                    instance = new LockerSettings();
                }
            }
        }
        return instance;
    }

    /** The user's switch for the lock screen; off until turned on. */
    public static boolean isLockerEnabled(Context context) {
        return ChargePrefs.getBoolean(context, "sl_enabled", false);
    }

    public void setEnabled(Context context, boolean enabled) {
        // Writes the same key that isLockerEnabled reads, so the screen receiver sees the change
        // at the next screen-off.
        ChargePrefs.setBoolean(context, "sl_enabled", enabled);
    }

    /** Set by the app for the locker's settings events. */
    public interface Callback {
    }
}
