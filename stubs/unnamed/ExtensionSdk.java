// Stand-in for the extension SDK; it loads no extension.
package unnamed;

import android.app.Application;

public final class ExtensionSdk {
    public static void init(Application application) {
    }
}
