// Stand-in for the security SDK's hooks that the app fills in the core process.
package unnamed;

public final class SecurityCallbacks {
    public static DeviceInfoProvider deviceInfoProvider;
    public static BrowserLauncher launcher;
    public static SecurityCounter counter;
}
