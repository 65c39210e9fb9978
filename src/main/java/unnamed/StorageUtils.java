/*
 * Helpers that read the download folder from DownloadPathHelper and describe it, plus a check of
 * the storage state. Nothing is cached, so each call sees the current path and sizes.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.selvivo.browser.R;

import java.io.File;

/**
 * Storage helpers.
 */
public final class StorageUtils {
    /** Name of the folder that downloads go to. */
    public static String getStoragePathName(Context context) {
        return new File(DownloadPathHelper.getDownloadPath(context)).getName();
    }

    /** The download folder on one line and the free and total space of its volume on the next. */
    public static String getSpaceSummary(Context context) {
        File dir = new File(DownloadPathHelper.getDownloadPath(context));
        // The folder may not exist yet; its nearest existing parent lies on the same volume.
        File probe = dir;
        while (probe != null && !probe.exists()) {
            probe = probe.getParentFile();
        }
        // If no ancestor exists at all, both sizes are shown as 0.
        long total = probe == null ? 0 : probe.getTotalSpace();
        long free = probe == null ? 0 : probe.getUsableSpace();
        return dir.getAbsolutePath() + "\n" + context.getString(R.string.storage_space_summary,
                CacheSizeFormatter.format(free), CacheSizeFormatter.format(total));
    }

    /** Whether shared external storage is mounted and writable. */
    public static boolean hasExternalStorage(Context context) {
        // The context is not used. A read-only mount reports a different state and so gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
