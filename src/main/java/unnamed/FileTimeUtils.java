package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data files that ship as assets and may be replaced by a newer copy in the app's files.
 */
public final class FileTimeUtils {
    /** The copy in the app's files when there is one, else the asset of that name. */
    public static InputStream open(Context context, String name) throws IOException {
        File file = context.getFileStreamPath(name);
        return file.isFile() ? new FileInputStream(file) : context.getAssets().open(name);
    }
}
