/*
 * Static wrappers that fetch the default SharedPreferences on every call and read or write one
 * key. The get and put overloads forward to the typed methods.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences. get/put are the same as getBoolean/putBoolean and putInt.
 */
public final class SharedPrefsHelper {
    private static SharedPreferences prefs(Context context) {
        // Every method goes through here, so all keys share the package's one default preferences
        // file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static boolean get(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the value, but a process killed at once may lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * put is overloaded on the value type, so the argument's type decides whether an int or a
     * boolean is stored.
     */
    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }
}
