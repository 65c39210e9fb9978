/*
 * SQLite helper for download2.db at version 1, shared process-wide through a synchronized lazy
 * getInstance. It is kept apart from download.db.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind DownloadProvider2. saved_page holds the pages saved for offline reading
 * (path is the .mht file, url the page it came from); marked_ad_info the page elements the user
 * marked as ads; website_ads_info the ad rules known per site.
 */
public final class DownloadDatabase2 extends SQLiteOpenHelper {
    /**
     * One helper per process, so every caller shares the same connection pool for download2.db.
     */
    private static DownloadDatabase2 instance;

    private DownloadDatabase2(Context context) {
        super(context, "download2.db", null, 1);
    }

    public static synchronized DownloadDatabase2 getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the long-lived helper keeps no activity alive.
            instance = new DownloadDatabase2(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved_page (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, path TEXT)");
        db.execSQL("CREATE TABLE marked_ad_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, selector TEXT)");
        db.execSQL("CREATE TABLE website_ads_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, rules TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
