/*
 * resolve fills three static picks from one scan of the activities that handle a browsable http
 * view intent; callers read primary first, then secondary, then fallback. The method is
 * synchronized and clears all three before scanning, so the results of a scan never mix with those
 * of an earlier one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds another browser on the device to open a web page in: the user's default browser
 * (primary), else a browser that came with the system (secondary), else any browser (fallback).
 * This app itself is never picked.
 */
public final class BrowserResolver {
    public static ActivityInfo primary;
    public static ActivityInfo secondary;
    public static ActivityInfo fallback;

    public static synchronized void resolve(Context context) {
        // Cleared first, so a browser uninstalled since the last call never survives.
        primary = null;
        secondary = null;
        fallback = null;
        PackageManager pm = context.getPackageManager();
        // A bare http URI matches every browser without depending on a real site.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY limits the answer to activities that accept the default category, as
        // a plain startActivity would.
        ResolveInfo defaultInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> browsers = pm.queryIntentActivities(intent, 0);
        if (browsers == null) {
            return;
        }
        for (ResolveInfo info : browsers) {
            ActivityInfo activity = info.activityInfo;
            // Entries from this app are skipped, so the browser never hands a page back to itself.
            if (activity == null || context.getPackageName().equals(activity.packageName)) {
                continue;
            }
            // The default resolves to the system chooser when the user has set none; that is
            // not in the browser list, so only a real default matches here.
            if (defaultInfo != null && defaultInfo.activityInfo != null
                    && activity.packageName.equals(defaultInfo.activityInfo.packageName)
                    && activity.name.equals(defaultInfo.activityInfo.name)) {
                primary = activity;
            }
            // The first system browser in query order wins; later ones are ignored.
            if (secondary == null && activity.applicationInfo != null
                    && (activity.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                secondary = activity;
            }
            // fallback is the first entry in query order that is not this app, so it is set
            // whenever any other browser exists.
            if (fallback == null) {
                fallback = activity;
            }
        }
    }
}
