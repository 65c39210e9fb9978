/*
 * Builds the exclusion list by asking the package manager which activities answer the home intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps never suggested: the home screens, which the user is on anyway.
 */
public final class ExcludedPackages {

    public static List<String> load(Context context) {
        List<String> packages = new ArrayList<>();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Flag 0 lists every installed launcher, not only the default one. A package with two home
        // activities appears twice.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
