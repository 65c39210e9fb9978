// Stand-in for the crash-report SDK's native-crash callback.
package unnamed;

public interface NativeCrashListener {
    boolean onCrash();

    void onReported();
}
