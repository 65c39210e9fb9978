/*
 * Exercises the browser content provider through the application ContentResolver. It covers
 * insert, query, update and delete on bookmarks, the joined bookmark and touch-icon view, and a
 * path the provider does not route. freshDatabase resets the store before each test so counts
 * start from zero. bookmark() inserts a row flagged bookmark=1 and returns the row URI the
 * provider reports.
 */
package com.selvivo.browser.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FreshBrowserDatabase;

@RunWith(RobolectricTestRunner.class)
public class BrowserProviderTest {
    /**
     * Table names are appended to this base as the URI path, and the provider routes on that path.
     */
    private static final String BASE = "content://com.superai.lambda.provider.Browser/";
    private static final Uri BOOKMARKS = Uri.parse(BASE + "bookmarks");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void freshDatabase() {
        FreshBrowserDatabase.reset();
    }

    private Uri bookmark(String title, String url, int visite, String touchIcon) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("bookmark", 1);
        // visite is stored per row and sets the order and cut-off of the joined view in the second
        // test.
        values.put("visite", visite);
        values.put("touchicon_url", touchIcon);
        return resolver.insert(BOOKMARKS, values);
    }

    @Test
    public void insertsQueriesUpdatesAndDeletesBookmarks() {
        Uri row = bookmark("Example", "http://example.com/", 0, null);
        long id = ContentUris.parseId(row);
        // The returned URI is the collection URI with the new id appended as the last segment.
        assertEquals(BOOKMARKS.buildUpon().appendPath(String.valueOf(id)).build(), row);

        String[] byId = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("title", "Renamed");
        assertEquals(1, resolver.update(BOOKMARKS, values, "_id = ?", byId));
        Cursor cursor = resolver.query(BOOKMARKS, new String[]{"title", "url"}, "_id = ?", byId, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Renamed", cursor.getString(0));
        assertEquals("http://example.com/", cursor.getString(1));
        cursor.close();

        assertEquals(1, resolver.delete(BOOKMARKS, "_id = ?", byId));
        // A second delete of the same id returns 0, so the count reflects rows actually removed.
        assertEquals(0, resolver.delete(BOOKMARKS, "_id = ?", byId));
        cursor = resolver.query(BOOKMARKS, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void bookmarkAndTouchIconInfoJoinsTheIconsOfTheMostVisited25() {
        // Thirty bookmarks with visite 0 to 29 each name an icon URL, but only site 29's icon gets
        // a stored blob below.
        for (int i = 0; i < 30; i++) {
            bookmark("Site " + i, "http://site" + i + ".com/", i, "http://site" + i + ".com/icon.png");
        }
        ContentValues icon = new ContentValues();
        icon.put("touchicon_url", "http://site29.com/icon.png");
        icon.put("touchicon", new byte[]{1, 2});
        resolver.insert(Uri.parse(BASE + "touchicon_info"), icon);

        Cursor cursor = resolver.query(Uri.parse(BASE + "bookmark_and_touchicon_info"), null, null, null, null);
        // The view returns 25 rows ordered by visite from highest: Site 29 first with its joined
        // blob, then Site 28 with a null blob. Rows without an icon are kept, and Sites 0 to 4
        // fall outside the 25.
        assertEquals(25, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Site 29", cursor.getString(cursor.getColumnIndex("title")));
        assertArrayEquals(new byte[]{1, 2}, cursor.getBlob(cursor.getColumnIndex("touchicon")));
        cursor.moveToNext();
        assertEquals("Site 28", cursor.getString(cursor.getColumnIndex("title")));
        assertNull(cursor.getBlob(cursor.getColumnIndex("touchicon")));
        cursor.close();
    }

    @Test
    public void anUnknownPathStoresAndFindsNothing() {
        // A path the provider does not route gives a null insert, a null cursor and a delete count
        // of 0 rather than an exception.
        Uri unknown = Uri.parse(BASE + "history");
        assertNull(resolver.insert(unknown, new ContentValues()));
        assertNull(resolver.query(unknown, null, null, null, null));
        assertEquals(0, resolver.delete(unknown, null, null));
    }
}
