// Stand-in for the security SDK's start-up guard; no native guard is loaded.
package unnamed;

public final class StartupGuard {
    public static void init() {
    }
}
