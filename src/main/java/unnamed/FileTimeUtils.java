/*
 * open picks the newest copy of a data file, and the two version readers let callers compare an
 * asset's version with a file on disk. Both readers parse the whole stream as one JSON object and
 * turn any failure, including a missing file, into 0.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Data files that ship as assets and may be replaced by a newer copy in the app's files, and the
 * "version" of such a JSON file, in the assets or on disk; 0 when it has none.
 */
public final class FileTimeUtils {
    /** The copy in the app's files when there is one, else the asset of that name. */
    public static InputStream open(Context context, String name) throws IOException {
        File file = context.getFileStreamPath(name);
        // The caller owns the returned stream and must close it. Only the file's existence decides
        // which copy is opened; no version check is made here.
        return file.isFile() ? new FileInputStream(file) : context.getAssets().open(name);
    }

    public static int getAssetVersion(Context context, String name) {
        try {
            return readVersion(context.getAssets().open(name));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getFileVersion(String path, boolean def) {
        try {
            return readVersion(new FileInputStream(new File(path)));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int readVersion(InputStream in) throws Exception {
        // The \\A delimiter makes next() return the whole stream at once. Try-with-resources
        // closes the scanner and, with it, the stream.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty stream parses as {}. A missing or non-numeric version gives 0, so 0 also
            // means the file has none.
            return new JSONObject(scanner.hasNext() ? scanner.next() : "{}").optInt("version", 0);
        }
    }
}
