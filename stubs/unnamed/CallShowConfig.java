package unnamed;

import android.content.Context;

/**
 * Stand-in for the call-show ad module's config (Trade_CallShow). The module is absent and has no config file,
 * so every local value is the caller's default; remote values come from the app's cloud config.
 */
public final class CallShowConfig {
    public static CallShowConfig instance;
    public Context context;
    public final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    public static synchronized CallShowConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CallShowConfig();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return def;
    }

    /** The remote call-show switch: positive on, negative off, 0 unset. */
    public int getSwitchState() {
        return remoteConfig.getInt(context, "va48oea", 0);
    }
}
