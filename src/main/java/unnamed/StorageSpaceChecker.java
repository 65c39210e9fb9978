/*
 * A single static check run before a save. It reports to the user and returns; on false, the
 * caller must stop the save itself.
 */
package unnamed;

import android.app.Activity;
import android.os.StatFs;
import android.widget.Toast;
import java.io.File;

/**
 * Checks the free space of a download folder before a save starts.
 */
public final class StorageSpaceChecker {
    private StorageSpaceChecker() {
    }

    /** True when the folder has at least the given bytes free; otherwise tells the user. */
    public static boolean hasEnoughSpace(Activity activity, String dir, long bytes) {
        File folder = new File(dir);
        // Creating the folder first gives StatFs an existing path; the result of mkdirs is not
        // checked.
        folder.mkdirs();
        long free;
        try {
            free = new StatFs(folder.getAbsolutePath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            free = folder.getUsableSpace();
        }
        // A request of 0 bytes always passes.
        if (free >= bytes) {
            return true;
        }
        Toast.makeText(activity, com.selvivo.browser.R.string.cannot_download, Toast.LENGTH_SHORT).show();
        return false;
    }
}
