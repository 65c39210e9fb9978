package unnamed;

import android.content.Context;

/**
 * Stand-in for the uninstall ad module's config (Trade_Uninstall). The module is absent and has no config file,
 * so every local value is the caller's default; remote values come from the app's cloud config.
 */
public final class UninstallConfig {
    public static UninstallConfig prefs;
    public Context context;
    public final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    public static synchronized UninstallConfig getInstance(Context context) {
        if (prefs == null) {
            prefs = new UninstallConfig();
            prefs.context = context.getApplicationContext();
        }
        return prefs;
    }

    public int getInt(String key, int def) {
        return def;
    }
}
