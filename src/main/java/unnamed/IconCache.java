/*
 * Answers whether a card icon was saved by checking for its file in the card_icons directory under
 * the cache folder.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Card icons saved in the cache folder, one file per URL. State 2 means the icon is saved.
 */
public final class IconCache {
    static File fileOf(Context context, String url) {
        // The file name is the hex of the URL's hash code, which can be negative: a hash of -1
        // gives ffffffff.
        return new File(new File(context.getCacheDir(), "card_icons"), Integer.toHexString(url.hashCode()));
    }

    public static int getState(Context context, String url, int def) {
        return fileOf(context, url).exists() ? 2 : def;
    }

    public static boolean isCached(Context context, String url, boolean def) {
        return fileOf(context, url).exists() || def;
    }
}
