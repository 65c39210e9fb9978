// Stand-in for the uninstall cleaner's analytics: reports go nowhere.
package unnamed;

import android.content.Context;

public final class CleanReporter {
    public static void report(Context context, int event) {
    }
}
