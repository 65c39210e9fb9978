/*
 * Compresses the bitmap to JPEG at quality 90 into a cache file and returns a file Uri, or null
 * when the file cannot be written.
 */
package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture that goes with a share into the app's cache; returns where it is.
 */
public final class ShareImageStore {
    private ShareImageStore() {
    }

    public static Uri saveBitmap(Bitmap bitmap) {
        // The file name is fixed, so each save overwrites the previous picture.
        File file = new File(SuperBrowserApplication.appContext.getCacheDir(), "share_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
