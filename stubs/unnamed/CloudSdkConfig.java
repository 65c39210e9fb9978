// Stand-in for the cloud/remote-config SDK's configuration.
package unnamed;

public abstract class CloudSdkConfig {
    public final String coreProcessName;
    private UpdateManager updateManager;

    public CloudSdkConfig(String coreProcessName) {
        this.coreProcessName = coreProcessName;
    }

    protected abstract UpdateEventLogger createEventLogger();

    public abstract String getVersionName();

    public abstract String getExtraId();

    public abstract ServerConfig getServerConfig();

    protected abstract UpdateManager createUpdateManager();

    public synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = createUpdateManager();
        }
        return updateManager;
    }
}
