// Stand-in for the cloud SDK's server settings: two hosts and the three request paths.
package unnamed;

public final class ServerConfig {
    public final String activationHost;
    public final String updateHost;
    public final String activationPath;
    public final String configUpdatePath;
    public final String fileUpdatePath;

    public ServerConfig(String activationHost, String updateHost, String activationPath,
                        String configUpdatePath, String fileUpdatePath) {
        this.activationHost = activationHost;
        this.updateHost = updateHost;
        this.activationPath = activationPath;
        this.configUpdatePath = configUpdatePath;
        this.fileUpdatePath = fileUpdatePath;
    }
}
