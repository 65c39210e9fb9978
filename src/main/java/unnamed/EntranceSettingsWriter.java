/*
 * Stores the switch by an update on a content URI rather than through a local preferences editor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Writes the entrance switch through the multi-process preference provider that
 * EntranceSettings reads.
 */
public final class EntranceSettingsWriter {
    public static void setEnabled(Context context, boolean enabled) {
        ContentValues values = new ContentValues();
        values.put(EntranceSettings.KEY, enabled);
        context.getContentResolver().update(Uri.parse("content://" + context.getPackageName()
                + ".sharepref/put/boolean/" + EntranceSettings.FILE), values, null, null);
    }
}
