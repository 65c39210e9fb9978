// Stand-in for the lock-screen SDK's registry: holds the app's adapter. The stand-in SDK has no
// lock listener or settings callback of its own, so those stay null.
package unnamed;

public final class LockerRegistry {
    private static final LockerRegistry INSTANCE = new LockerRegistry();

    public LockerAdapter adapter;
    public ScreenLock.Listener lockListener;
    public LockerSettings.Callback settingsCallback;

    public static LockerRegistry getInstance() {
        return INSTANCE;
    }
}
