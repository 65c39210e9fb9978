// Stand-in for the security SDK's process guard; no native guard is loaded.
package unnamed;

public final class ProcessGuard {
    public static void init() {
    }
}
