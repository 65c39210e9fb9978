/*
 * Singleton that keeps only the application context of the first activity passed in and decides
 * whether the set-default prompt applies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Whether the browser may ask to become the default one: only while it is not, and where the
 * system has a default-app screen to send the user to.
 */
public final class DefaultBrowserHelper {
    private static DefaultBrowserHelper instance;
    public final Context context;

    private DefaultBrowserHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DefaultBrowserHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new DefaultBrowserHelper(activity);
        }
        return instance;
    }

    public boolean canSetDefault() {
        // Needs Android 7.0 (N) or later, and the package that handles http links must not be this
        // app. A null or "android" result from the lookup counts as another app, so the prompt is
        // allowed then.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !TextUtils.equals(DefaultBrowserUtils.getDefaultBrowserPackage(context), context.getPackageName());
    }
}
