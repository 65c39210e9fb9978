/*
 * Reads strings and booleans from the "sc" preference group; CardListManager2 reads its saved card
 * order through it.
 */
package unnamed;

import android.content.Context;

public final class PrefsHelper2 {

    public static String getString(Context context, String key, String defValue) {
        return PreferenceStore.getString(context, "sc", key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceStore.getBoolean(context, "sc", key, defValue);
    }
}
