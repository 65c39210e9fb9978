/*
 * A ContentProvider whose URI matcher accepts two path patterns; the last path segment names a
 * preference file, opened privately in the provider's process. query returns one row with 1 or 0
 * for each projected key. update writes every ContentValues entry as a boolean. getBoolean is the
 * client side of query.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Preferences shared by all processes: the named SharedPreferences files live in the provider's
 * process. Other processes write them by update on {@code content://AUTHORITY/put/boolean/<file>}
 * and read them with {@link #getBoolean}, a query on {@code content://AUTHORITY/get/boolean/<file>}
 * whose projection names the keys.
 */
public class SharedPrefsProvider extends ContentProvider {

    private static final String AUTHORITY = "com.superai.lambda.sharepref";

    static final int PUT_BOOLEAN = 1;
    static final int GET_BOOLEAN = 2;

    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The star matches a single path segment, so a file name containing a slash does not
        // match.
        uriMatcher.addURI(AUTHORITY, "put/boolean/*", PUT_BOOLEAN);
        uriMatcher.addURI(AUTHORITY, "get/boolean/*", GET_BOOLEAN);
    }

    /** The stored boolean, or false when it is not set or the provider gives no answer. */
    public static boolean getBoolean(Context context, String key, String file) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/get/boolean/" + file);
        // The key is passed as the projection, so the cursor's only column is that key.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{key}, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            // Column 0 holds the 1 or 0 that query puts there; an empty cursor gives false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    private SharedPreferences prefs(Uri uri) {
        // The file is named by the URI's last segment; for example, ".../get/boolean/x" reads the
        // preferences file x.
        return getContext().getSharedPreferences(uri.getLastPathSegment(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Any other URI, or a null projection, gives a null cursor, which getBoolean reads as
        // false.
        if (uriMatcher.match(uri) != GET_BOOLEAN || projection == null) {
            return null;
        }
        SharedPreferences prefs = prefs(uri);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // An unset key reads as false and is reported as 0, the same as a stored false.
            row[i] = prefs.getBoolean(projection[i], false) ? 1 : 0;
        }
        // The columns are the requested keys, so callers read values by position in projection
        // order.
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != PUT_BOOLEAN || values == null) {
            return 0;
        }
        SharedPreferences.Editor editor = prefs(uri).edit();
        for (String key : values.keySet()) {
            editor.putBoolean(key, values.getAsBoolean(key));
        }
        // commit writes synchronously, so a query made after update returns sees the new values.
        editor.commit();
        return values.size();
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
}
