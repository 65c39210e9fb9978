/*
 * Tests the clear-browsing-data screen. Before each test the database and bookmark-manager
 * instance fields are nulled, and three rows go into the bookmarks table: two history rows
 * (bookmark=0) and one bookmark (bookmark=1). The screen is then opened, and setup waits until row
 * 1 reports 2 items. A delete with categories selected removes the history rows, broadcasts the
 * cache and form-data actions, toasts and closes. A delete with nothing selected only toasts.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkManager;
import unnamed.BrowserDatabase;

@RunWith(RobolectricTestRunner.class)
public class BrowserDataClearActivityTest {
    private static final Uri BOOKMARKS = Uri.parse("content://com.superai.lambda.provider.Browser/bookmarks");
    private final Application app = RuntimeEnvironment.getApplication();
    private BrowserDataClearActivity activity;
    private ListView list;

    @Before
    public void openWithTwoHistoryRowsAndABookmark() throws Exception {
        // The static instance fields are nulled so objects held from an earlier test are not
        // reused with this test's rows.
        ReflectionHelpers.setStaticField(BrowserDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(BookmarkManager.class, "instance", null);
        add("https://a.example/", 0);
        add("https://b.example/", 0);
        add("https://c.example/", 1);
        activity = Robolectric.buildActivity(BrowserDataClearActivity.class,
                new Intent(app, BrowserDataClearActivity.class)).setup().get();
        list = activity.findViewById(R.id.data_listview);
        // The history count comes from a worker thread.
        String expected = app.getString(R.string.item_unit, "2");
        // The wait allows up to 500 rounds of 10 ms, about 5 seconds. Each round sleeps so the
        // worker can finish and then idles the main looper to deliver its result.
        for (int i = 0; i < 500 && !expected.equals(text(1, R.id.data_size)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, text(1, R.id.data_size));
    }

    private void add(String url, int bookmark) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("bookmark", bookmark);
        app.getContentResolver().insert(BOOKMARKS, values);
    }

    private String text(int row, int id) {
        // Rows are read with getChildAt, so the index is a visible child position in the list.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int rows(String bookmark) {
        // The cursor is closed by try-with-resources after its count is read.
        try (Cursor c = app.getContentResolver().query(BOOKMARKS, null, "bookmark = ?", new String[]{bookmark}, null)) {
            return c.getCount();
        }
    }

    private void tapRow(int row) {
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void deleteClearsSelectedDataAnnouncesItAndCloses() {
        final List<String> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.superai.lambda.action.CLEAR_CACHE");
        filter.addAction("com.superai.lambda.action.CLEAR_FORM_DATA");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, filter);
        // Row 3 starts unselected: one tap stores true under sp_key_data_selected_password, so the
        // selection is kept in default preferences.
        assertEquals(app.getString(R.string.form_and_password), text(3, R.id.data_name));
        tapRow(3);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sp_key_data_selected_password", false));

        activity.findViewById(R.id.delete_btn).performClick();
        // Rows are deleted before delete returns: both history rows are gone while the bookmark
        // row stays.
        assertEquals(0, rows("0"));
        assertEquals(1, rows("1"));
        // The two clear actions are only delivered once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertTrue(sent.contains("com.superai.lambda.action.CLEAR_CACHE"));
        assertTrue(sent.contains("com.superai.lambda.action.CLEAR_FORM_DATA"));

        // The done toast and the finish come after a delay, covered by running 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(app.getString(R.string.setting_clear_data_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteWithNothingSelectedOnlyAsks() {
        // Rows 0 and 1 start selected, so tapping them leaves nothing selected. Delete then only
        // shows the toast and keeps both history rows and the screen.
        tapRow(0);
        tapRow(1);
        activity.findViewById(R.id.delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(app.getString(R.string.setting_no_clear_data_seleted), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(2, rows("0"));
    }
}
