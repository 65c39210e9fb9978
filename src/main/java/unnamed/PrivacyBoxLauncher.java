/*
 * Starts the privacy home activity by its class name inside this app's package, from the given
 * activity's task.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the privacy space (the list of hidden sites).
 */
public final class PrivacyBoxLauncher {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.selvivo.browser.privacy.ui.activity.PrivacyHomeActivity"));
    }
}
