// Stand-in for the ad SDK's built-in default ad strategies: the SDK is absent, so it knows none.
package unnamed;

import android.content.Context;

public final class ConfigMap {
    private static final ConfigMap INSTANCE = new ConfigMap();

    public static ConfigMap getDefaults(Context context) {
        return INSTANCE;
    }

    public String get(String key) {
        return null;
    }
}
