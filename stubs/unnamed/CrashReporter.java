// Stand-in for the crash-report SDK: keeps its config and uploads nothing.
package unnamed;

import android.app.Application;

public final class CrashReporter {
    private static CrashConfig config;

    /**
     * The SDK answers true only in its own report-sending process, which the stand-in never
     * starts.
     */
    public static boolean isInitialized() {
        return false;
    }

    public static void init(Application application, CrashConfig crashConfig) {
        config = crashConfig;
    }
}
