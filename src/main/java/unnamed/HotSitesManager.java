/*
 * Keeps the home page's speed-dial sites in a content provider table and an in-memory list, and
 * tells registered listeners when they change. Writes go to the provider first. Then addSite, or
 * message 1001 on the handler, triggers refresh, which reads the table again in grid order,
 * replaces sites and calls every listener on the main thread. News records stay in memory until
 * save writes them to preferences. One instance, built on the application context, serves the
 * process.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
    /**
     * Each load replaces this with a new list rather than editing it, so a list that a listener
     * kept from an earlier load does not change.
     */
    public List<HotSite> sites = new ArrayList<>();
    /** The news pages read from the home page, newest last. */
    public List<FullScreenState> records = new ArrayList<>();
    /**
     * The home page's handler, told (message 1001) when a site or record changes: a site that
     * comes with it is stored, and the sites go to the home pages again.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored; the save runs before the refresh so that the
            // reload already sees the edited row.
            if (msg.what == 1001) {
                if (msg.obj instanceof HotSite) {
                    saveSite((HotSite) msg.obj);
                }
                refresh();
            }
        }
    };

    private HotSitesManager(Context context) {
        this.context = context;
    }

    public static synchronized HotSitesManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the single instance from holding on to an Activity.
            instance = new HotSitesManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Adds a site; position -1 puts it after the others. A site without an icon takes its own
     * site's icon (/favicon.ico). The last three arguments are not kept.
     */
    public void addSite(String title, String url, String iconUrl, int position, boolean fixed, String tag, String extra) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // The fallback icon is the scheme, then "://", then the encoded authority (host with any
        // port or user part); an address with no host, such as plain text, keeps the given icon
        // even when it is empty.
        Uri site = Uri.parse(url);
        values.put("icon_url", TextUtils.isEmpty(iconUrl) && site.getHost() != null
                ? site.getScheme() + "://" + site.getEncodedAuthority() + "/favicon.ico" : iconUrl);
        values.put("position", position);
        context.getContentResolver().insert(HOT_SITES_URI, values);
        // The reload runs later on the main thread, so a call from any thread still reaches the
        // listeners there.
        handler.sendEmptyMessage(1001);
    }

    public void addListener(HotSitesListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HotSitesListener listener) {
        listeners.remove(listener);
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
        // Iterating over a copy lets a listener add or remove itself during the callback without
        // breaking the loop.
        for (HotSitesListener listener : new ArrayList<>(listeners)) {
            listener.onHotSitesLoaded(sites, true);
        }
    }

    /** Stores a site's new title, icon and place after an edit. */
    public void saveSite(HotSite site) {
        ContentValues values = new ContentValues();
        values.put("title", site.title);
        values.put("icon_url", site.iconUrl);
        values.put("position", site.position);
        // Rows are matched by url, so every row with that url takes the new values and the url
        // itself never changes here; nothing is reloaded and no listener is told.
        context.getContentResolver().update(HOT_SITES_URI, values, "url = ?", new String[]{site.url});
    }

    /** Drops a site that the speed-dial edit removed. */
    public void removeSite(HotSite site) {
        // Listeners are not told, so a later refresh is needed before the home pages drop the
        // site.
        context.getContentResolver().delete(HOT_SITES_URI, "url = ?", new String[]{site.url});
    }

    /** Remembers a news page the user read from the home page. */
    public void addRecord(String title, String url, String summary, String iconUrl, String source, String id, int type) {
        FullScreenState record = new FullScreenState((byte) 0);
        record.title = title;
        record.url = url;
        record.iconUrl = iconUrl;
        record.source = source;
        record.id = id;
        record.type = type;
        records.add(record);
    }

    /** Keeps the records that are not removed, as "title\turl" lines, in the app's preferences. */
    public void save() {
        // The whole stored value is rewritten on each call; for example, two kept records give two
        // lines, each ending in a newline.
        StringBuilder lines = new StringBuilder();
        for (FullScreenState record : records) {
            if (!record.removed) {
                lines.append(record.title).append('\t').append(record.url).append('\n');
            }
        }
        SharedPrefsHelper.putString(context, "sp_key_news_records", lines.toString());
    }
}
