/*
 * Saves and reads boolean flags in the private "user_share_prefs" SharedPreferences file; missing
 * keys read as false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPrefs {

    public static void saveBoolean(final Context context, final String k, final boolean b) {
        SharedPreferences sp = context.getSharedPreferences("user_share_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(k, b);
        // apply writes to disk in the background, but the new value is visible at once to reads in
        // this process.
        edit.apply();
    }

    public static boolean getBoolean2(final Context context, final String k) {
        SharedPreferences sp = context.getSharedPreferences("user_share_prefs", Context.MODE_PRIVATE);
        return sp.getBoolean(k, false);
    }

}
