/*
 * Static helpers that query the platform: the app's label from PackageManager, screen size from
 * the default display's metrics, a right-to-left check on the default locale's language, and the
 * system low-RAM flag. Each call reads fresh values; nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

import javax.security.auth.x500.X500Principal;

public final class DeviceUtils {
    private static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * Returns "" for a null context; otherwise the label of this app's own package, from the
     * application context's PackageManager.
     */
    public static String getAppName(Context context) {
        String string = "";
        if (context != null) {
            PackageManager packageManager = null;
            ApplicationInfo app = null;
            try {
                packageManager = context.getApplicationContext().getPackageManager();
                app = packageManager.getApplicationInfo(context.getPackageName(), 0);
            } catch (final PackageManager.NameNotFoundException ignore) {

            }
            string = (String) packageManager.getApplicationLabel(app);
        }
        return string;
    }

    /**
     * Width in pixels of the default display as DisplayMetrics reports it; getScreenHeight does
     * the same for heightPixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static boolean isRtlLanguage() {
        // Below API 17 this always reports false; above that only Arabic ("ar") and Persian ("fa")
        // count, so "he" or "ur" return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language) && (language.equals("ar") || language.equals("fa"))) {
                return true;
            }
        }
        return false;
    }

    /** A device that Android counts as low on memory: the menus skip their animations there. */
    public static boolean isLowPerformance() {
        // Returns false while the application context has not been set.
        Context context = com.selvivo.browser.app.SuperBrowserApplication.appContext;
        return context != null && ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /**
     * Plain holder pairing an icon Drawable with a text label.
     */
    public final static class AppInfo {
        public Drawable icon;
        public String label;
    }
}
