/*
 * Adds up the length of every file under the cache directory, going down into subdirectories.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Size of the app's cache directory, where the WebView keeps its cache.
 */
public final class CacheSizeProvider {
    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0L;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so that node counts
        // by its own length; a readable directory adds only its children.
        if (children == null) {
            return file.length();
        }
        long size = 0L;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
