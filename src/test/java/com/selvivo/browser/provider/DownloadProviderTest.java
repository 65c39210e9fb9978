/*
 * Makes one pass over the first download provider's tables: download items, file fragments and
 * downloaded files, plus a path the provider does not route. The path names are used exactly as
 * the provider spells them. download_item_info is emptied first because the store is not reset
 * between tests, and that keeps the count of 1 exact.
 */
package com.selvivo.browser.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadProviderTest {
    private static final String BASE = "content://com.superai.lambda.provider.download/";

    @Test
    public void storesUpdatesAndDeletesRowsOfItsTables() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri items = Uri.parse(BASE + "download_item_info");
        resolver.delete(items, null, null);
        ContentValues values = new ContentValues();
        values.put("url", "http://example.com/a.zip");
        values.put("file_name", "a.zip");
        Uri row = resolver.insert(items, values);
        // The new row's URI sits under the table path.
        assertTrue(row.toString().startsWith(BASE + "download_item_info/"));

        values.put("file_name", "b.zip");
        // The update selects by url, and values still carries that url, so only file_name changes
        // from a.zip to b.zip.
        assertEquals(1, resolver.update(items, values, "url = ?", new String[]{"http://example.com/a.zip"}));
        Cursor cursor = resolver.query(items, new String[]{"file_name"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("b.zip", cursor.getString(0));
        cursor.close();
        // Deleting by the new name returns 1, which proves the update was stored.
        assertEquals(1, resolver.delete(items, "file_name = ?", new String[]{"b.zip"}));

        ContentValues part = new ContentValues();
        part.put("item_id", 1);
        // Two identical fragment rows are both accepted, so bulkInsert returns 2.
        assertEquals(2, resolver.bulkInsert(Uri.parse(BASE + "dowload_file_fragment_info"), new ContentValues[]{part, part}));
        ContentValues done = new ContentValues();
        done.put("file_path", "/sdcard/a.zip");
        assertTrue(resolver.insert(Uri.parse(BASE + "dowloaded_file_info"), done) != null);
        // download_info is not routed, so the insert returns null and the query returns a null
        // cursor even with valid columns.
        assertNull(resolver.insert(Uri.parse(BASE + "download_info"), values));
        assertNull(resolver.query(Uri.parse(BASE + "download_info"), null, null, null, null));
    }
}
