// Stand-in for the crash-report SDK's configuration.
package unnamed;

import android.app.Application;

public abstract class CrashConfig {
    public final Application application;
    public final String appName;
    public final String versionName;
    public final String product;
    public final NativeCrash nativeCrash = new NativeCrash();

    public static final class NativeCrash {
        public NativeCrashListener nativeCrashListener;
    }

    public CrashConfig(Application application, String appName, String versionName, String product) {
        this.application = application;
        this.appName = appName;
        this.versionName = versionName;
        this.product = product;
    }

    protected abstract String getUploadUrl();

    public abstract String getClientId();

    public abstract String getChannel();

    protected abstract CrashEventLogger createLogger();
}
