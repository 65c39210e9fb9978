/*
 * Tells whether usage statistics can be read: isSupported requires API level 22 or higher, and
 * hasUsageAccess asks AppOpsManager about this app's own uid and package.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Usage-stats access, which the user grants in the usage-access settings.
 */
public final class UsagePermissionHelper {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // From Android 10 unsafeCheckOpNoThrow is used because checkOpNoThrow is deprecated there.
        // Only MODE_ALLOWED counts, so MODE_DEFAULT and MODE_IGNORED both read as no access.
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
