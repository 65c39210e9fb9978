/*
 * Hands each typed read to CloudConfig, which is fetched by context except for longs, where its
 * static getter is used.
 */
package unnamed;

import android.content.Context;

/**
 * Reads a value of the cloud config by its key, with the caller's local value as the fallback.
 */
public class RemoteConfigReader2 {

    public int getInt(Context context, String key, int def) {
        return CloudConfig.get(context).getInt(key, def);
    }

    public long getLong(Context context, String key, long def) {
        return CloudConfig.getLong(key, def);
    }

    public String getString(Context context, String key, String def) {
        return CloudConfig.get(context).getString(key, def);
    }

    /** The value of key, else of fallbackKey, else def. */
    public String getString(Context context, String key, String fallbackKey, String def) {
        // The fallback key is read first, with def as its default, and that result becomes key's
        // default. For example, with key unset and fallbackKey set to "b", the result is "b".
        return getString(context, key, getString(context, fallbackKey, def));
    }
}
