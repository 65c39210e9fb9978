/*
 * Singleton over two stores: the browser content provider, where a bookmark flag of 1 marks
 * bookmarks and 0 marks history, and the privacy_sites table in BrowserDatabase. Slow queries and
 * writes go through messages to handler, which runs them on the shared work thread. Some methods,
 * such as deleteBookmark, addEntry and getHistoryCount, run on the caller's thread. The clear
 * methods wipe the app's WebView cookies, storage, cache, forms and passwords.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Keeps bookmarks and history (through BrowserProvider) and clears the browser's data. Messages
 * sent to handler run on the shared work thread: 26 clears location permissions, 32 stores an
 * edited BookmarkItem, 34 loads the privacy sites for a PrivacySiteStore.LoadCallback, 35 deletes a
 * privacy site by url.
 */
public final class BookmarkManager {
    public static final Uri BOOKMARKS_URI = Uri.parse("content://com.superai.lambda.provider.Browser/bookmarks");
    private static BookmarkManager instance;
    private final Context context;
    /**
     * Callbacks sent through this handler (messages 30 and 34) run on the work thread, so their
     * receivers must move to the main thread before touching views.
     */
    public Handler handler;

    private BookmarkManager(Context context) {
        this.context = context;
        // Reads the work thread's looper here, so that thread must already be running.
        handler = new Handler(WorkThreadHolder.getInstance().thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 26:
                        try {
                            GeolocationPermissions.getInstance().clearAll();
                        } catch (Throwable e) {
                            // no WebView provider on this device
                        }
                        break;
                    case 32:
                        // Writes only title and url; the favicon and bookmark flag are left as
                        // they are.
                        BookmarkItem item = (BookmarkItem) msg.obj;
                        ContentValues values = new ContentValues();
                        values.put("title", item.title);
                        values.put("url", item.url);
                        resolver().update(BOOKMARKS_URI, values, "_id = ?", new String[]{String.valueOf(item.id)});
                        break;
                    // obj must be a SuggestionLoader.Callback. Every row is read with no filter,
                    // and a null cursor still delivers an empty list.
                    case 30: {
                        // Site suggestions: bookmarks first, then the most visited history.
                        ArrayList<SiteSuggestion> sites = new ArrayList<>();
                        Cursor cursor = resolver().query(BOOKMARKS_URI, new String[]{"url", "title", "favicon"}, null, null,
                                "bookmark DESC, visite DESC");
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                SiteSuggestion site = new SiteSuggestion();
                                site.url = cursor.getString(0);
                                site.title = cursor.getString(1);
                                site.iconBytes = cursor.getBlob(2);
                                sites.add(site);
                            }
                            cursor.close();
                        }
                        ((SuggestionLoader.Callback) msg.obj).onSuggestionsLoaded(sites);
                        break;
                    }
                    case 34:
                        ((PrivacySiteStore.LoadCallback) msg.obj).onLoaded(loadPrivacySites());
                        break;
                    case 35:
                        // Deletes every privacy row with that url.
                        privacyDb().delete("privacy_sites", "url = ?", new String[]{(String) msg.obj});
                        break;
                }
            }
        };
    }

    public static synchronized BookmarkManager getInstance() {
        if (instance == null) {
            // The application context keeps the singleton from holding a screen.
            instance = new BookmarkManager(SuperBrowserApplication.getAppContext());
        }
        return instance;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    private SQLiteDatabase privacyDb() {
        return BrowserDatabase.getInstance(context).getWritableDatabase();
    }

    /** Stores a checked option of the bookmark/history screen under its key. */
    public void setChecked(String key, boolean enabled) {
        SharedPrefsHelper.put(context, key, enabled);
    }

    public void deleteBookmark(String url) {
        // Only bookmark rows go; history rows with the same url stay, unlike removeEntry.
        resolver().delete(BOOKMARKS_URI, "url = ? AND bookmark = ?", new String[]{url, "1"});
    }

    /** Removes every bookmark and history row of the url. */
    public void removeEntry(String url) {
        resolver().delete(BOOKMARKS_URI, "url = ?", new String[]{url});
    }

    /** Adds a site to the privacy space; replace drops an earlier entry of the same url first. */
    public void addEntry(String url, String title, Bitmap icon, boolean replace) {
        SQLiteDatabase db = privacyDb();
        // Without replace the same url can be stored more than once.
        if (replace) {
            db.delete("privacy_sites", "url = ?", new String[]{url});
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        if (icon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The icon is stored as PNG bytes; a null icon leaves the column unset.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        db.insert("privacy_sites", null, values);
    }

    /** The privacy sites, newest first. */
    private ArrayList<MediaEntry> loadPrivacySites() {
        ArrayList<MediaEntry> entries = new ArrayList<>();
        // The cursor is closed in finally even if a read fails.
        Cursor cursor = privacyDb().query("privacy_sites", new String[]{"url", "title", "icon"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                MediaEntry entry = new MediaEntry();
                // position is the index in this list, so the newest site is 0.
                entry.position = entries.size();
                entry.url = cursor.getString(0);
                entry.title = cursor.getString(1);
                entry.icon = cursor.getBlob(2);
                entries.add(entry);
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    public int getHistoryCount() {
        // History rows are those with a bookmark flag of "0"; a null cursor counts as 0.
        Cursor cursor = resolver().query(BOOKMARKS_URI, new String[]{"_id"}, "bookmark = ?", new String[]{"0"}, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public void clearHistory() {
        // Bookmark rows are kept.
        resolver().delete(BOOKMARKS_URI, "bookmark = ?", new String[]{"0"});
    }

    /** Clears the WebView cache; call on the main thread. */
    public void clearCache() {
        // A throwaway WebView is created only to reach the shared cache; true also removes the
        // disk files.
        new WebView(context).clearCache(true);
    }

    public void clearCookies() {
        // A null callback starts the asynchronous removal without waiting for it.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    /** The clean-cache popup: site storage goes with the page cache that the caller clears. */
    public void onClearCache() {
        // Only web storage is cleared here.
        clearWebStorage();
    }

    public void clearFormData() {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    public void clearPasswords() {
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        // Both saved site logins and HTTP auth credentials are cleared.
        database.clearUsernamePassword();
        database.clearHttpAuthUsernamePassword();
    }
}
