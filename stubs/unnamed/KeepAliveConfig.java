// Stand-in for the Lachesis keep-alive SDK's configuration.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class KeepAliveConfig {
    public long interval;
    public final List<Object> daemons = new ArrayList<>();
    public final List<String> services = new ArrayList<>();

    public KeepAliveConfig addDaemon(Object daemon) {
        daemons.add(daemon);
        return this;
    }
}
