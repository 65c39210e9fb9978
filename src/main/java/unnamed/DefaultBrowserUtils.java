/*
 * Static helpers around the default browser. They find which package handles web links, open the
 * default-apps or app-details settings screens, and use SharedPrefsHelper to remember whether the
 * default-apps screen was opened. shouldOpenDefaultSettingsDirectly and markDefaultSettingsOpened
 * work as a pair: the first stays true until the second has been called once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Finds the default browser and opens the system screens where the user changes it.
 */
public final class DefaultBrowserUtils {
    private static final String KEY_SETTINGS_OPENED = "sp_key_default_apps_settings_opened";

    /**
     * Package that handles a plain http link by default: "android" when the system would ask, null
     * when nothing handles it.
     */
    public static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** The system's default-apps screen, or the main settings where it does not exist. */
    public static void openDefaultAppsSettings(Context context) {
        // API level 24 (Android 7.0) is the first with ACTION_MANAGE_DEFAULT_APPS_SETTINGS; older
        // systems get the general settings screen.
        Intent intent = new Intent(Build.VERSION.SDK_INT >= 24 ? Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS : Settings.ACTION_SETTINGS);
        // NEW_TASK is needed because the context may be the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The details screen of an app, where its defaults are cleared. */
    public static void openAppDetailsSettings(Context context, String packageName) {
        // The package: URI picks which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Where the default-apps screen lets the user pick a browser outright, the first attempt goes
     * there; later ones take the clear-defaults way.
     */
    public static boolean shouldOpenDefaultSettingsDirectly(Context context) {
        // Below level 24 this is always false. From 24 it stays true until
        // markDefaultSettingsOpened stores the flag: the first call gives true, and calls after
        // marking give false.
        return Build.VERSION.SDK_INT >= 24 && !SharedPrefsHelper.getBoolean(context, KEY_SETTINGS_OPENED, false);
    }

    public static void markDefaultSettingsOpened(Context context) {
        SharedPrefsHelper.putBoolean(context, KEY_SETTINGS_OPENED, true);
    }
}
