/*
 * Keeps one process-wide instance, bound to the application context, that owns a PropertyStore
 * over the config file. The typed getters read from whichever store the caller passes in. get and
 * isEnabled read the instance's own store. Callers reach it only through getInstance.
 */
package unnamed;

import android.content.Context;

/**
 * The app's cloud config for ads and remote switches, remote_config.prop (PropertyStore). A key
 * that the file lacks gives the caller's default; the hashed second name beside a key is not used.
 */
public final class RemoteConfig {
    private static RemoteConfig instance;
    public final Context context;
    public final PropertyStore source;

    private RemoteConfig(Context context) {
        this.context = context;
        source = new PropertyStore(context, "remote_config.prop");
    }

    /**
     * Creation is lazy and synchronized, and it keeps the application context rather than the
     * caller's, so no activity is held for the life of the process.
     */
    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(PropertyStore props, String key, String hashKey, int def) {
        return props.getInt(key, def);
    }

    public long getLong(PropertyStore props, String key, String hashKey, long def) {
        return props.getLong(key, def);
    }

    public String getString(PropertyStore props, String key, String hashKey, String def) {
        String value = props.get(key);
        // Only a missing key gives def; an empty value is returned as it is, unlike
        // RemoteConfigParser.
        return value == null ? def : value;
    }

    public String getString(PropertyStore props, String key, String hashKey, String hashKey2, String def) {
        return getString(props, key, hashKey, def);
    }

    public String get(String key) {
        return source.get(key);
    }

    /** The top-of-page ad switch ("web.top.ad.enable"), on unless the config sets 0. */
    public boolean isEnabled() {
        // Only 1 turns the switch on. An absent key counts as 1, and any other value, such as 0 or
        // 2, turns it off.
        return source.getInt("web.top.ad.enable", 1) == 1;
    }
}
