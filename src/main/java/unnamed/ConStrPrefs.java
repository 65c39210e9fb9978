/*
 * Saves longs and booleans to the "con_str_sp" store through PreferenceStore, and reads booleans
 * with false as the default.
 */
package unnamed;

import android.content.Context;

public final class ConStrPrefs {

    public static void saveLong(Context context, String key, long value) {
        PreferenceStore.putLong(context, "con_str_sp", key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PreferenceStore.putBoolean(context, "con_str_sp", key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceStore.getBoolean(context, "con_str_sp", key, false);
    }
}
