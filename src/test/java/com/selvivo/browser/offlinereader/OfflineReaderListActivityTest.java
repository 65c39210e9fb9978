/*
 * Exercises the saved-pages list screen against the real download provider. Each test starts from
 * a table holding two pages, then works the list through row clicks, each row's popup menu, the
 * edit screen's result and the edit-mode selection bar. PAGES and savePage are shared with the
 * reader test, so their behaviour matters there too.
 */
package com.selvivo.browser.offlinereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ReaderListFragment;

@RunWith(RobolectricTestRunner.class)
public class OfflineReaderListActivityTest {
    /**
     * Table of saved pages, which both list tests and the reader test clear and refill.
     */
    static final Uri PAGES = Uri.parse("content://com.superai.lambda.provider.download2/saved_page");
    private ContentResolver resolver;
    private OfflineReaderListActivity activity;
    private ListView list;

    /** Stores a saved page through DownloadProvider2. */
    static void savePage(ContentResolver resolver, String title, String url, String path) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("path", path);
        // title, url and path are the column names the list reads back; the insert result is not
        // checked.
        resolver.insert(PAGES, values);
    }

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.delete(PAGES, null, null);
        // Blog is inserted last, and the assertions below show it at row 0, so the list puts the
        // newest page first.
        savePage(resolver, "Old news", "http://example.com/news", "/sdcard/news.mht");
        savePage(resolver, "Blog", "http://example.com/blog", "/sdcard/blog.mht");
        activity = Robolectric.setupActivity(OfflineReaderListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.bookmark_list);
        // Measuring and laying out the ListView makes it create row views; without this,
        // getChildAt(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void opensRenamesAndAddsAPageToHotSites() {
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("file:///sdcard/blog.mhtapus_file_name_endhttp://example.com/blog", open.getStringExtra("url"));

        // Row 1 (the older page): its menu's edit opens EditActivity for request 4100.
        list.getChildAt(1).findViewById(R.id.bookmark_more).performClick();
        ReaderListFragment fragment = (ReaderListFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The popup menu is reached through the fragment's adapter field, because it is not part
        // of the activity's own layout.
        fragment.adapter.actionMenu.getContentView().findViewById(R.id.bookmark_menu_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4100, edit.requestCode);
        // The editor is built from the captured intent, renamed, and saved with right_text. Its
        // result is then fed back to the list through receiveResult, and only that result makes
        // the list update the provider row.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_name)).setText("Morning news");
        editor.findViewById(R.id.right_text).performClick();
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The row is looked up by url rather than by position, because renaming keeps the url the
        // same.
        Cursor cursor = resolver.query(PAGES, new String[]{"title"}, "url = ?", new String[]{"http://example.com/news"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Morning news", cursor.getString(0));
        cursor.close();

        list.getChildAt(1).findViewById(R.id.bookmark_more).performClick();
        // The home menu item copies the page, with its new title, into the t_h_r table; moveToLast
        // reads the newest row, since the table may already hold other entries.
        fragment.adapter.actionMenu.getContentView().findViewById(R.id.bookmark_menu_home).performClick();
        cursor = resolver.query(Uri.parse("content://com.superai.lambda.provider.Browser/t_h_r"),
                new String[]{"title"}, "url = ?", new String[]{"http://example.com/news"}, null);
        assertTrue(cursor.moveToLast());
        assertEquals("Morning news", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void selectAllDeletesEveryPage() {
        // right_image switches the list into edit mode, where select all marks both rows and the
        // count label shows "2 selected".
        activity.findViewById(R.id.right_image).performClick();
        activity.findViewById(R.id.edit_select_all).performClick();
        assertEquals("2 selected", ((TextView) activity.findViewById(R.id.edit_selected_count)).getText().toString());
        activity.findViewById(R.id.delete_btn).performClick();

        Cursor cursor = resolver.query(PAGES, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        assertEquals(0, list.getAdapter().getCount());
        // After everything is deleted, both the provider and the adapter are empty, and the edit
        // button is still enabled.
        assertTrue(activity.findViewById(R.id.right_image).isEnabled());
    }
}
