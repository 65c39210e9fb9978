// Stand-in for the network SDK's configuration.
package unnamed;

import java.util.ArrayList;

public final class NetworkSdkConfig {
    public final Builder builder;

    public static final class Builder {
        public NetInitializer initializer;
        public NetHeaderProvider headerProvider;
        public ArrayList<ModuleInfo> modules;
    }

    public NetworkSdkConfig(Builder builder) {
        this.builder = builder;
    }
}
