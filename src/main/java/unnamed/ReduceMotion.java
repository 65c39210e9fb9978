/*
 * Reads ANIMATOR_DURATION_SCALE from global settings with 1 as the default, so a missing value
 * means animations on; it gives false until the app context is set.
 */
package unnamed;

import android.provider.Settings;

import com.selvivo.browser.app.SuperBrowserApplication;

/** Whether the user turned animations off in the system settings (animator scale 0). */
public final class ReduceMotion {
    public static boolean isEnabled() {
        return SuperBrowserApplication.appContext != null && Settings.Global.getFloat(
                SuperBrowserApplication.appContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
