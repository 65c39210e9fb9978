/*
 * Makes one pass over the second download provider's tables. It runs insert, update, query and
 * delete on saved_page, bulk insert into marked_ad_info and a single insert into website_ads_info,
 * then tries a path the provider does not route. The provider is not reset first, so saved_page is
 * cleared at the start to make the later counts of 1 hold.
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
public class DownloadProvider2Test {
    private static final String BASE = "content://com.superai.lambda.provider.download2/";

    @Test
    public void storesUpdatesAndDeletesRowsOfItsTables() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri pages = Uri.parse(BASE + "saved_page");
        resolver.delete(pages, null, null);
        ContentValues values = new ContentValues();
        values.put("title", "News");
        values.put("path", "/sdcard/news.mht");
        // The new row's URI sits under the table path.
        assertTrue(resolver.insert(pages, values).toString().startsWith(BASE + "saved_page/"));
        values.put("title", "Morning news");
        // The update matches on path, and values still holds that path, so only the title changes.
        assertEquals(1, resolver.update(pages, values, "path = ?", new String[]{"/sdcard/news.mht"}));
        Cursor cursor = resolver.query(pages, new String[]{"title"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Morning news", cursor.getString(0));
        cursor.close();
        // A null selection removes every row, and the count is 1 because only one was stored.
        assertEquals(1, resolver.delete(pages, null, null));

        ContentValues ad = new ContentValues();
        ad.put("host", "example.com");
        // Two identical value sets both go in, so bulkInsert returns 2 and duplicate hosts are
        // accepted.
        assertEquals(2, resolver.bulkInsert(Uri.parse(BASE + "marked_ad_info"), new ContentValues[]{ad, ad}));
        assertTrue(resolver.insert(Uri.parse(BASE + "website_ads_info"), ad) != null);
        // "saved_pages" has one more letter than the routed "saved_page" and matches nothing, so
        // insert returns null and delete returns 0.
        assertNull(resolver.insert(Uri.parse(BASE + "saved_pages"), values));
        assertEquals(0, resolver.delete(Uri.parse(BASE + "saved_pages"), null, null));
    }
}
