/*
 * A lazily created single instance opens the private "battery_estimate" preferences once, from the
 * application context. Callers read and edit them directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battery estimator's stored settings.
 */
public final class SettingsStore {
    private static SettingsStore instance;

    public final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("battery_estimate", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }
}
