/*
 * A content provider registered under several system authorities by
 * RecentCardHolderTest.providers. query hands back the MatrixCursor that a test put into ROWS for
 * the URI's authority, ignoring projection, selection and sort order. Inserts, updates and deletes
 * change nothing.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows that a test puts into a system provider (call log, contacts, media, calendar), by authority.
 */
public class CardRows extends ContentProvider {
    /**
     * Static, so it is shared by every registered instance and by every test; it must be cleared
     * before each test fills it.
     */
    public static final Map<String, MatrixCursor> ROWS = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = ROWS.get(uri.getAuthority());
        if (rows == null) {
            // With no rows for the authority, the query returns an empty cursor with one
            // contact_id column instead of null.
            return new MatrixCursor(new String[]{"contact_id"});
        }
        // each query reads the rows from the first
        rows.moveToPosition(-1);
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
