package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture that goes with a share into the app's cache; returns its path.
 */
public final class ShareImageStore {
    private ShareImageStore() {
    }

    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(SuperBrowserApplication.appContext.getCacheDir(), "share_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
