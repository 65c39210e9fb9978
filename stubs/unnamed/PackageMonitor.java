// Stand-in for the package-monitor SDK in the core process: takes its config and watches nothing.
package unnamed;

import android.content.Context;

public final class PackageMonitor {
    private static PackageMonitorConfig config;

    public static void init(Context context, PackageMonitorConfig monitorConfig) {
        config = monitorConfig;
    }
}
