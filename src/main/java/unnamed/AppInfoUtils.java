/*
 * Static helpers that read the current app's label, another package's icon and the current screen
 * width from the package manager and the display metrics.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppInfoUtils {
    /**
     * Overwritten on each getScreenWidth call, which always rereads the display metrics.
     */
    private static int screenWidth;
    private static float density = 0.0f;

    /**
     * 获取应用程序名称
     *
     * @param context 上下文
     * @return string
     */
    public static String getAppName(final Context context) {
        // Returned unchanged when context is null.
        String appName = "";
        if (context != null) {
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;
            try {
                packageManager = context.getApplicationContext().getPackageManager();
                // Flags 0 asks for no extra metadata; if the lookup fails the exception is ignored
                // and applicationInfo stays null for the next line.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // getApplicationLabel returns a CharSequence, which is cast here to String.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return appName;
    }

    /**
     * 获取应用程序图标
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 返回图片资源
     */
    public static Drawable getAppIcon(final Context context, String packageName) {
        Drawable res = null;
        try {
            // Any exception, an unknown package name among them, leaves the result null.
            res = context.getApplicationContext().getPackageManager().getApplicationIcon
                    (packageName);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 返回宽度
     */
    public static int getScreenWidth(Context context) {
        // widthPixels gives the width for the current orientation, so the result changes when the
        // device rotates.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

}
