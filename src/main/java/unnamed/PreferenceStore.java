/*
 * Static helpers that open the named preferences file on every call with MODE_MULTI_PROCESS and
 * read or write one key. Reads give the default when the key is missing; every write and remove
 * uses apply, which changes memory at once and reaches disk later, and another process sees the
 * change only once it is on disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the SharedPreferences file named by the caller. The app's processes share the files:
 * each read first takes up what another process wrote since.
 */
public final class PreferenceStore {

    private static SharedPreferences prefs(Context context, String store) {
        // Opening per call, rather than caching the SharedPreferences object, is what lets this
        // mode check the file for changes from other processes.
        return context.getSharedPreferences(store, Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String store, String key, String def) {
        return prefs(context, store).getString(key, def);
    }

    public static boolean getBoolean(Context context, String store, String key, boolean def) {
        return prefs(context, store).getBoolean(key, def);
    }

    public static int getInt(Context context, String store, String key, int def) {
        return prefs(context, store).getInt(key, def);
    }

    public static long getLong(Context context, String store, String key, long def) {
        return prefs(context, store).getLong(key, def);
    }

    public static void putString(Context context, String store, String key, String value) {
        prefs(context, store).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String store, String key, boolean value) {
        prefs(context, store).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String store, String key, int value) {
        prefs(context, store).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String store, String key, long value) {
        prefs(context, store).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String store, String key) {
        prefs(context, store).edit().remove(key).apply();
    }
}
