// Stand-in for the secure SDK's configuration.
package unnamed;

public final class SecureConfig {
    public final boolean enabled;

    private SecureConfig(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public boolean enabled;

        public SecureConfig build() {
            return new SecureConfig(this);
        }
    }
}
