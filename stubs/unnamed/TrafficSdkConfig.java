// Stand-in for the HummingBird traffic SDK's configuration.
package unnamed;

import android.app.Application;

import com.hb.proxy.IStatisticsLogger;

public abstract class TrafficSdkConfig {
    public final Application application;

    public TrafficSdkConfig(Application application) {
        this.application = application;
    }

    public abstract TrafficSdkExtension createExtension();

    public abstract String getCoreProcessName();

    public abstract IStatisticsLogger getStatisticsLogger();
}
