/*
 * Checks that the download list screen reads the download provider and shows the newest item
 * first. The test empties the provider table, inserts two items, builds the screen and reads the
 * first row straight from the adapter.
 */
package com.selvivo.browser.download_v2;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    @Test
    public void listsTheStoredDownloadsNewestFirst() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri items = Uri.parse("content://com.superai.lambda.provider.download/download_item_info");
        // Deleting every row first makes the count of two depend only on the inserts below.
        resolver.delete(items, null, null);
        for (String name : new String[]{"a.zip", "b.mp3"}) {
            ContentValues values = new ContentValues();
            values.put("file_name", name);
            values.put("url", "http://example.com/" + name);
            resolver.insert(items, values);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadListActivity.class);
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.download_list);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 0 directly, so the check does not rely on layout; b.mp3, inserted
        // last, comes first.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("b.mp3", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("http://example.com/b.mp3", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // With rows present, the empty view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
