package unnamed;

/**
 * Stand-in for the popup-ad scene module. The module is absent, so there is no scene to start or stop.
 */
public final class PopupScene {

    public static void start() {
    }

    public static void stop() {
    }

    public static void setEnabled(boolean enabled) {
    }
}
