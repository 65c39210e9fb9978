// Stand-in for the sign-in SDK: takes its config and signs nobody in.
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AccountSdk {
    private static Config config;

    public static final class Config {
        public AccountConfig loginConfig;
        public AccountErrorHandler errorCallback;
        public ImageLoader imageLoader;
        public int loginLayoutId;
        public Context context;
        public AccountReporter reporter;
        public AccountEventListener bundleCallback;
    }

    public static synchronized Config config(Application application) {
        if (config == null) {
            config = new Config();
            config.context = application;
        }
        return config;
    }

    public static void init() {
    }
}
