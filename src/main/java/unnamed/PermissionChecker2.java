/*
 * Wraps Settings.canDrawOverlays, which exists from API 23 on.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps.
 */
public final class PermissionChecker2 {
    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
