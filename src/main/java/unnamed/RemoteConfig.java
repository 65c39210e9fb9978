package unnamed;

import android.content.Context;

/**
 * The browser's remote switches and numbers (ads, guides, the adult-site link), read from the cloud
 * config with the caller's value as the fallback. The screens also call it AdConfig and
 * ConfigManager. Each lookup names its store and passes a second, hashed key that is not read here.
 */
public final class RemoteConfig {
    private static RemoteConfig instance;
    public final Context context;
    /** The store the browser's values come from. */
    public final String source = "browser_config";

    private RemoteConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig(context);
        }
        return instance;
    }

    public static RemoteConfig from(Context context) {
        return getInstance(context);
    }

    public static RemoteConfig getConfig(Context context) {
        return getInstance(context);
    }

    public int getInt(String source, String key, String hashKey, int def) {
        return CloudConfig.get(context).getInt(key, def);
    }

    public long getLong(String source, String key, String hashKey, long def) {
        return CloudConfig.getLong(key, def);
    }

    public String getString(String source, String key, String hashKey, String def) {
        return CloudConfig.get(context).getString(key, def);
    }

    public String getString(String source, String key, String hashKey, String hashKey2, String def) {
        return getString(source, key, hashKey, def);
    }

    public String get(String key) {
        return CloudConfig.get(context).getString(key, null);
    }

    /** The top-of-page ad switch, on unless the config turns it off. */
    public boolean isEnabled() {
        return CloudConfig.get(context).getInt("web.top.ad.enable", 1) == 1;
    }
}
