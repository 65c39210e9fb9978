package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's hot sites, kept in BrowserProvider's t_h_r table.
 */
public final class HotSitesManager {
    private static final Uri HOT_SITES_URI = Uri.parse("content://com.superai.lambda.provider.Browser/t_h_r");
    private static HotSitesManager instance;
    private final Context context;
    private final List<HotSitesListener> listeners = new ArrayList<>();
    private List<HotSite> sites = new ArrayList<>();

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

    public void addListener(HotSitesListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Reads the sites in their order; those added at -1 come after the placed ones. */
    public List<HotSite> loadHotSites() {
        List<HotSite> loaded = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(HOT_SITES_URI, new String[]{"title", "url", "icon_url", "position"},
                null, null, "position < 0, position, _id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    HotSite site = new HotSite();
                    site.title = cursor.getString(0);
                    site.url = cursor.getString(1);
                    site.iconUrl = cursor.getString(2);
                    site.position = cursor.getInt(3);
                    loaded.add(site);
                }
            } finally {
                cursor.close();
            }
        }
        sites = loaded;
        return loaded;
    }

    /** Reads the sites again and hands them to every listener. */
    public void refresh() {
        loadHotSites();
        for (HotSitesListener listener : new ArrayList<>(listeners)) {
            listener.onHotSitesLoaded(sites, true);
        }
    }
}
