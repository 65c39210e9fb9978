/*
 * One registry made up front, whose public fields start null until the app fills them in, so
 * readers must check for null.
 */
package unnamed;

/**
 * The lock screen's registry: the app's adapter, and the listener and settings callback that an
 * app may set.
 */
public final class LockerRegistry {
    private static final LockerRegistry INSTANCE = new LockerRegistry();

    public LockerAdapter adapter;
    public ScreenLock.Listener lockListener;
    public LockerSettings.Callback settingsCallback;

    public static LockerRegistry getInstance() {
        return INSTANCE;
    }
}
