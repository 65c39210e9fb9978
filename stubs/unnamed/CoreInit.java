// Stand-in for the security SDK's core-process start; it starts nothing.
package unnamed;

import android.app.Application;

public final class CoreInit {
    public static void init(Application application) {
    }
}
