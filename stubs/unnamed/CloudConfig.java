package unnamed;

import android.content.Context;

/**
 * Stand-in for the Neptune cloud-config store. No server delivers values, so every read gives the
 * caller's default.
 */
public final class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();

    public static CloudConfig get(Context context) {
        return INSTANCE;
    }

    public static long getLong(String key, long def) {
        return def;
    }

    public int getInt(String key, int def) {
        return def;
    }

    public String getString(String key, String def) {
        return def;
    }
}
