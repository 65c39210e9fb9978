/*
 * SQLite helper for the download tables, created once per process through getInstance and opened
 * as download.db at schema version 1.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database behind DownloadProvider (table names spelled as the provider spells them).
 * download_item_info holds one row per download; dowload_file_fragment_info the byte ranges of a
 * download (item_id) fetched in parts; dowloaded_file_info the finished files.
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Shared by every caller; getInstance is synchronized, so two threads cannot create two
     * helpers for the same file.
     */
    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context, "download.db", null, 1);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that this process-long helper holds no activity.
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_item_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, file_name TEXT,"
                + " mime_type TEXT, save_path TEXT, total_bytes INTEGER DEFAULT 0, current_bytes INTEGER DEFAULT 0,"
                + " status INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE dowload_file_fragment_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER,"
                + " start_pos INTEGER, end_pos INTEGER, current_pos INTEGER)");
        db.execSQL("CREATE TABLE dowloaded_file_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, file_name TEXT,"
                + " file_path TEXT, total_bytes INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
