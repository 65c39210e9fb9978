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

    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(PropertyStore props, String key, String hashKey, int def) {
        return props.getInt(key, def);
    }
}
