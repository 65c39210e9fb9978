/*
 * A single SQLiteOpenHelper for browser.db at schema version 1. getInstance keeps one per process,
 * bound to the application context, so every caller shares it. onCreate builds all six tables the
 * first time the database is opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser database behind BrowserProvider. bookmarks holds bookmarks (bookmark = 1) and
 * history (bookmark = 0); search_record the typed searches; t_h_r the home page's hot sites;
 * privacy_sites the sites moved into the privacy space (used by BookmarkManager only).
 */
public final class BrowserDatabase extends SQLiteOpenHelper {
    private static BrowserDatabase instance;

    /**
     * The null factory means the default cursor factory is used.
     */
    private BrowserDatabase(Context context) {
        super(context, "browser.db", null, 1);
    }

    public static synchronized BrowserDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity for the life of
            // the process.
            instance = new BrowserDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The bookmark column tells the two kinds of rows in this table apart; favicons are stored
        // inline as bytes.
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " bookmark INTEGER DEFAULT 0, visite INTEGER DEFAULT 0, favicon BLOB, touchicon_url TEXT)");
        db.execSQL("CREATE TABLE search_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, thumbnail BLOB)");
        db.execSQL("CREATE TABLE touchicon_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, touchicon_url TEXT, touchicon BLOB)");
        // position is -1 for any row inserted without one.
        db.execSQL("CREATE TABLE t_h_r (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, icon_url TEXT,"
                + " position INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE privacy_sites (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, icon BLOB)");
    }

    /**
     * Nothing is migrated here: raising the version without adding code leaves existing tables as
     * they are, so new columns would be absent on devices that already have the database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
