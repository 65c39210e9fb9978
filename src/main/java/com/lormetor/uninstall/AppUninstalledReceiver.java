/*
 * Listens for package broadcasts. On an install it stores the new package's name and APK size in
 * the "uninstall_clean_prefs" store, keyed by the decimal hash of the name. On a removal that is
 * not part of an update it starts AdService with the package name. An intent without a data URI is
 * dropped, since the package name comes from that URI's scheme-specific part.
 */
package com.lormetor.uninstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import unnamed.PreferenceStore;

/**
 * Records an installed package's name and size as "name:bytes" under the hash of its name, where
 * CleanActivity reads it, and on its removal starts AdService for it. Updates start nothing.
 */
public class AppUninstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a "package:com.example" URI this yields "com.example".
        String packageName = data.getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            try {
                // If the package is gone again by the time this runs, NameNotFoundException is
                // thrown and nothing is stored.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                long size = new File(info.sourceDir).length();
                // Example: a 4096-byte APK for com.example is stored as "com.example:4096". A
                // reinstall overwrites the same key, because the name hashes the same.
                PreferenceStore.putString(context, "uninstall_clean_prefs", String.valueOf(packageName.hashCode()), packageName + ":" + size);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // EXTRA_REPLACING is true for the removal half of an update, so only an uninstall gets
            // here.
            Intent start = new Intent(context, AdService.class);
            start.putExtra("package_name", packageName);
            context.startService(start);
        }
    }
}
