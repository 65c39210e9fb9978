// Stand-in for the user SDK: keeps the registered config class and contacts no server.
package unnamed;

import android.app.Application;

public final class UserSdk {
    private static Class<? extends UserSdkConfig> configClass;

    public static void init(Application application) {
    }

    public static void register(Application application, Class<? extends UserSdkConfig> config) {
        configClass = config;
    }
}
