/*
 * Reads the saved wallpaper path through SharedPrefsHelper; from wraps the given context in a new
 * helper on every call.
 */
package unnamed;

import android.content.Context;

/**
 * The path of the picture the user chose as the home page wallpaper, or null.
 */
public final class WallpaperHelper {
    private final Context context;

    private WallpaperHelper(Context context) {
        this.context = context;
    }

    public static WallpaperHelper from(Context context) {
        return new WallpaperHelper(context);
    }

    public String getPath() {
        // The default is null, so a user who never chose a picture gets null.
        return SharedPrefsHelper.getString(context, "sp_key_wallpaper_path", null);
    }
}
