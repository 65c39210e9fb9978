package unnamed;

import android.content.Context;

/**
 * Stand-in for the app-exit ad module's config (Trade_AppExit). The module is absent and has no config file, so
 * every local value is the caller's default; remote values come from the app's cloud config.
 */
public final class AppExitConfig {
    private static AppExitConfig instance;
    public Context context;
    public final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    public static synchronized AppExitConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppExitConfig();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return def;
    }
}
