// Stand-in for the package-monitor SDK's configuration.
package unnamed;

public final class PackageMonitorConfig {
    public final PackageMonitorCounter counter;

    private PackageMonitorConfig(Builder builder) {
        this.counter = builder.counter;
    }

    public static final class Builder {
        public PackageMonitorCounter counter;

        public PackageMonitorConfig build() {
            return new PackageMonitorConfig(this);
        }
    }
}
