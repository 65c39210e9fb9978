package unnamed;

import android.content.Context;

/**
 * Stand-in for the popup-ad scene module's config (g_popup_scene). The module is absent and has no config file,
 * so every local value is the caller's default; remote values come from the app's cloud config.
 */
public final class PopupSceneConfig {
    private static PopupSceneConfig instance;
    public Context context;
    public final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    public static synchronized PopupSceneConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PopupSceneConfig();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return def;
    }
}
