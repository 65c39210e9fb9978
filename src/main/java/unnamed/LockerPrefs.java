/*
 * Opens the private locker_prefs file and writes booleans to it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences the locker-news ad and the address bar menu keep.
 */
public final class LockerPrefs {
    private LockerPrefs() {
    }

    public static SharedPreferences from(Context context) {
        return context.getSharedPreferences("locker_prefs", Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        from(context).edit().putBoolean(key, value).apply();
    }
}
