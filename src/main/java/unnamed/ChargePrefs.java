/*
 * Routes every read and write to the PreferenceStore file "mod_charg", so callers supply only a
 * Context, a key, and a value or fallback. Nothing is cached here; each call goes straight to
 * PreferenceStore.
 */
package unnamed;

import android.content.Context;

/**
 * Static accessors for the "mod_charg" preference file, read and written through PreferenceStore.
 * Each getter's last argument is the fallback passed to PreferenceStore;
 * LockerConfigManager passes -100 to detect an unset "sl_lm".
 */
public class ChargePrefs {
    /**
     * Key formed by appending "_sh_on_k_op" to LockerConstants.emptyString, for use with the
     * accessors below.
     */
    public static final String shOnKeyOpKey = LockerConstants.emptyString + "_sh_on_k_op";

    public static void setString(Context context, String key, String value) {
        PreferenceStore.putString(context, "mod_charg", key, value);
    }

    /**
     * Here value is the fallback handed to PreferenceStore, not something written.
     */
    public static String getString(Context context, String key, String value) {
        return PreferenceStore.getString(context, "mod_charg", key, value);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceStore.putBoolean(context, "mod_charg", key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        return PreferenceStore.getBoolean(context, "mod_charg", key, value);
    }

    public static void setInt(Context context, String key, int value) {
        PreferenceStore.putInt(context, "mod_charg", key, value);
    }

    public static int getInt(Context context, String key, int value) {
        return PreferenceStore.getInt(context, "mod_charg", key, value);
    }

    public static long getLong(Context context, String key, long value) {
        return PreferenceStore.getLong(context, "mod_charg", key, value);
    }

    public static void setLong(Context context, String key, long value) {
        PreferenceStore.putLong(context, "mod_charg", key, value);
    }
}
