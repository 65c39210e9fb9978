/*
 * Has the same shape as RemoteConfig: one process-wide instance over its own PropertyStore, with
 * typed getters that read from whatever store the caller passes in.
 */
package unnamed;

import android.content.Context;

/**
 * The search cloud config, search_config.prop (PropertyStore): the address bar's suggestion ad
 * settings. A key that the file lacks gives the caller's default; the second, hashed name beside
 * each key is not used.
 */
public final class SearchConfig {
    private static SearchConfig instance;
    public final Context context;
    public final PropertyStore properties;

    private SearchConfig(Context context) {
        this.context = context;
        properties = new PropertyStore(context, "search_config.prop");
    }

    /**
     * Creation is lazy and synchronized and keeps only the application context.
     */
    public static synchronized SearchConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SearchConfig(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(PropertyStore props, String key, String hashKey, int def) {
        return props.getInt(key, def);
    }

    public long getLong(PropertyStore props, String key, String hashKey, long def) {
        return props.getLong(key, def);
    }

    public String getString(PropertyStore props, String key, String hashKey, String hashKey2, String def) {
        String value = props.get(key);
        // Only a missing key gives def; an empty value is returned as it is.
        return value == null ? def : value;
    }

    public String getString(PropertyStore props, String key, String hashKey, String def) {
        // Forwards to the five-argument form with a null second hashed name.
        return getString(props, key, hashKey, null, def);
    }
}
