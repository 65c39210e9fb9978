/*
 * Reads the download folder through SharedPrefsHelper. The default is rebuilt from external
 * storage on every call, so getDownloadPath always has a fallback path.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads go: the path stored under "sp_key_download_path", else the Download folder.
 */
public final class DownloadPathHelper {
    public static String getDefaultDownloadPath() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getDownloadPath(Context context) {
        return SharedPrefsHelper.getString(context, "sp_key_download_path", getDefaultDownloadPath());
    }
}
