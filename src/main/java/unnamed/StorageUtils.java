package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Storage helpers.
 */
public final class StorageUtils {
    /** Name of the folder that downloads go to. */
    public static String getStoragePathName(Context context) {
        return new File(DownloadPathHelper.getDownloadPath(context)).getName();
    }
}
