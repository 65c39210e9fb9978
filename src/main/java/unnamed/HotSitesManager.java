package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * The home page's hot sites, kept in BrowserProvider's t_h_r table.
 */
public final class HotSitesManager {
    private static final Uri HOT_SITES_URI = Uri.parse("content://com.superai.lambda.provider.Browser/t_h_r");
    private static HotSitesManager instance;
    private final Context context;

    private HotSitesManager(Context context) {
        this.context = context;
    }

    public static synchronized HotSitesManager getInstance(Context context) {
        if (instance == null) {
            instance = new HotSitesManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds a site; position -1 puts it after the others. The last three arguments are not kept. */
    public void addSite(String title, String url, String iconUrl, int position, boolean fixed, String tag, String extra) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("icon_url", iconUrl);
        values.put("position", position);
        context.getContentResolver().insert(HOT_SITES_URI, values);
    }
}
