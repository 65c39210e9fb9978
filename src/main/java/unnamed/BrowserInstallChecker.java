/*
 * Two presence checks: one asks the resolver for a provider client under the "browser" authority,
 * the other looks up the Chrome package.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;

/**
 * Tells whether the stock Android browser (its "browser" provider) or Chrome is installed.
 */
public final class BrowserInstallChecker {
    public static boolean isAndroidBrowserInstalled(ContentResolver resolver) {
        ContentProviderClient client = resolver.acquireContentProviderClient("browser");
        if (client == null) {
            return false;
        }
        // The client is only needed to prove that the provider exists, so it is released at once.
        client.release();
        return true;
    }

    public static boolean isChromeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.chrome", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
