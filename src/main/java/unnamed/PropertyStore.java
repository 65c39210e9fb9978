/*
 * Loads a Properties set from the named file and answers lookups from whatever set was loaded
 * last. The copy in the app's files directory wins over the bundled asset. reload() builds a new
 * Properties and swaps it in whole through the volatile field, so readers see the old set or the
 * new one, never a half-read one. A file that fails to open or parse leaves an empty set, so every
 * getter falls back to its default.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Key=value settings from a .prop file: the copy that a cloud update put in the files dir, else the
 * one in assets. A missing file or key gives the caller's default.
 */
public class PropertyStore {
    private final Context appContext;
    private final String file;
    private final String charset;
    private volatile Properties props = new Properties();

    public PropertyStore(Context context, String file) {
        this(context, file, "utf-8");
    }

    public PropertyStore(Context context, String file, String charset) {
        this.appContext = context;
        this.file = file;
        this.charset = charset;
        // Loading in the constructor means a new store is ready to read at once.
        reload();
    }

    /** Reads the file again, in place. */
    public final void reload() {
        Properties loaded = new Properties();
        InputStream in = null;
        try {
            in = open(appContext, file);
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so the set stays empty.
            loaded.load(new InputStreamReader(in, charset));
        } catch (IOException ignored) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
        // Assigned even after a failure, so a failed reload empties the settings instead of
        // keeping the old ones.
        props = loaded;
    }

    static InputStream open(Context context, String file) throws IOException {
        File updated = new File(context.getFilesDir(), file);
        // The asset is read only when no files-dir copy exists.
        return updated.exists() ? new FileInputStream(updated) : context.getAssets().open(file);
    }

    public String get(String key) {
        return props.getProperty(key);
    }

    public String get(String key, String def) {
        return props.getProperty(key, def);
    }

    public int getInt(String key, int def) {
        try {
            // A missing key gives null and a NullPointerException, and bad digits give a
            // NumberFormatException; both return def. Example: " 42 " trims to 42.
            return Integer.parseInt(get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return Long.parseLong(get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }
}
