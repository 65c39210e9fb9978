package unnamed;

import android.content.Context;

/**
 * Stand-in for the popup-ad unlock scene module's config (g_popup_scene). The module is absent and has no config
 * file, so every local value is 0; remote values come from the app's cloud config.
 */
public final class UnlockSceneConfig {
    private static UnlockSceneConfig instance;
    public Context context;
    public final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    public static synchronized UnlockSceneConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UnlockSceneConfig();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public int getIntConfig(String key, String remoteKey) {
        return remoteConfig.getInt(context, remoteKey, 0);
    }
}
