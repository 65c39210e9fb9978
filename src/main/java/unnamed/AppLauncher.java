/*
 * Looks up a package's launch intent and hands it to ActivityLauncher with false as the third
 * argument.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher {
    /** Opens the app's start screen; false when it has none. */
    public static boolean launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // ActivityLauncher is only called when an intent exists, and its result is returned as is.
        return intent != null && ActivityLauncher.start(context, intent, false);
    }
}
