package unnamed;

/**
 * The privacy space's state. It is locked in each process until the user unlocks it.
 */
public final class PrivacyConfig {
    private static final PrivacyConfig INSTANCE = new PrivacyConfig();
    private static volatile boolean locked = true;

    public static PrivacyConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean isLocked) {
        locked = isLocked;
    }
}
