/*
 * A single shared helper that asks the media scanner, through a broadcast, to index one file.
 */
package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;
import android.content.Intent;
import android.net.Uri;
import java.io.File;

/**
 * Tells the media store about a saved file so galleries list it.
 */
public final class MediaScanHelper {
    private static final MediaScanHelper INSTANCE = new MediaScanHelper();

    public static MediaScanHelper getInstance() {
        return INSTANCE;
    }

    public void scanFile(File file) {
        // Sent from the application context, with a file Uri built from the file's path.
        SuperBrowserApplication.appContext.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
