/*
 * Robolectric tests of the bookmark list screen, whose rows come from the bookmarks content
 * provider. Each test drives a row tap, a row's popup menu or edit mode, then checks the list, the
 * provider rows and the result the screen returns on finishing. Every test starts from a reset
 * database, inserts rows with store, opens the screen with open and calls idle after each action.
 * idle is needed because BookmarkManager works on its own handler thread and posts back to the
 * main looper. A change yields RESULT_OK and no change RESULT_CANCELED, read through
 * finishWithResult.
 */
package com.selvivo.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BookmarkManager;
import unnamed.FreshBrowserDatabase;
import unnamed.MediaEntry;
import unnamed.PrivacySiteStore;

@RunWith(RobolectricTestRunner.class)
public class BookMarkAndHistoryActivityTest {
    /**
     * Writes and reads the same provider the screen queries, so the tests see exactly what the
     * screen stored or deleted.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private BookMarkAndHistoryActivity activity;

    @Before
    public void freshDatabase() {
        // Runs before each test, since every count below assumes only the rows that test stored.
        FreshBrowserDatabase.reset();
    }

    private void store(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("bookmark", 1);
        // Rows are inserted in call order; the screen lists the latest insert first.
        resolver.insert(BookmarkManager.BOOKMARKS_URI, values);
    }

    private ListView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookMarkAndHistoryActivity.class);
        // setup runs create, start and resume, but the list is filled only after idle lets the
        // manager's thread answer.
        activity = Robolectric.buildActivity(BookMarkAndHistoryActivity.class, intent).setup().get();
        idle();
        return activity.findViewById(R.id.bookmark_list);
    }

    private static void idle() {
        // The manager's looper runs first so its replies are posted before the main looper is
        // drained; the reverse order would leave those replies queued.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ListView list, int row, int id) {
        // getChildAt counts laid-out rows only, which covers every row for the few rows these
        // tests store.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the row's more button, then the menu item. */
    private void menu(ListView list, int row, int item) {
        list.getChildAt(row).findViewById(R.id.bookmark_more).performClick();
        // The menu is found as the latest popup window recorded, so this must run right after the
        // more button opens it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    private List<String> urls(String where) {
        List<String> urls = new ArrayList<>();
        // A null where clause returns every bookmark row, which is how all tests here call it.
        Cursor cursor = resolver.query(BookmarkManager.BOOKMARKS_URI, new String[]{"url"}, where, null, null);
        while (cursor.moveToNext()) {
            urls.add(cursor.getString(0));
        }
        cursor.close();
        return urls;
    }

    private int finishWithResult() {
        activity.finish();
        // finish does not change the result code, so this returns whatever the screen set before.
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void showsStoredBookmarksAndTapOpensOneInTheBrowser() {
        store("Example", "http://example.com/");
        store("Other", "http://other.org/");
        ListView list = open();
        assertEquals(2, list.getCount());
        // Row 0 holds "Other", the later insert, so the list is newest first.
        assertEquals("Other", text(list, 0, R.id.title));
        assertEquals("http://example.com/", text(list, 1, R.id.url));

        // Position 1 is "Example", the first-stored bookmark.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/", started.getDataString());
        // The browser is told to load in the current tab, and a plain open sets no result, so the
        // list reports RESULT_CANCELED.
        assertTrue(started.getBooleanExtra("load_in_current", false));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void menuDeleteRemovesTheBookmarkAndReportsAChange() {
        store("Example", "http://example.com/");
        store("Other", "http://other.org/");
        ListView list = open();
        // Deletes row 0, "Other", so only the earlier "Example" row remains in the list and the
        // provider.
        menu(list, 0, R.id.bookmark_menu_delete);
        assertEquals(1, list.getCount());
        assertEquals("Example", text(list, 0, R.id.title));
        assertEquals(Collections.singletonList("http://example.com/"), urls(null));
        // A deletion makes the screen report RESULT_OK when it finishes.
        assertEquals(Activity.RESULT_OK, finishWithResult());
    }

    @Test
    public void menuEditSavesTheNewNameAndUrl() {
        store("Example", "http://example.com/");
        ListView list = open();
        menu(list, 0, R.id.bookmark_menu_edit);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The list waits for the edit answer under request code 4098 and passes the current title
        // in the name extra.
        assertEquals(4098, request.requestCode);
        assertEquals("Example", request.intent.getStringExtra("com.selvivo.browser.EDIT.name"));

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request.intent).setup().get();
        assertEquals("Example", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_name)).setText(" Renamed ");
        ((EditText) edit.findViewById(R.id.edit_url)).setText(" http://renamed.net/ ");
        // right_text saves; the spaces typed around both values show that saving trims them.
        edit.findViewById(R.id.right_text).performClick();
        assertTrue(edit.isFinishing());
        // Robolectric does not carry results between activities, so the edit screen's result is
        // handed back to the list here.
        shadowOf(activity).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();

        // Both the visible row and the provider row hold the trimmed values.
        assertEquals("Renamed", text(list, 0, R.id.title));
        assertEquals("http://renamed.net/", text(list, 0, R.id.url));
        Cursor cursor = resolver.query(BookmarkManager.BOOKMARKS_URI, new String[]{"title", "url"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Renamed", cursor.getString(0));
        assertEquals("http://renamed.net/", cursor.getString(1));
        cursor.close();
    }

    @Test
    public void menuShareSendsTheUrl() {
        store("Example", "http://example.com/");
        menu(open(), 0, R.id.bookmark_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://example.com/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuAddToHomeAddsAHotSite() {
        store("Example", "http://example.com/");
        menu(open(), 0, R.id.bookmark_menu_home);
        // Add to home writes to another table of the browser provider, read here through its own
        // URI.
        Cursor cursor = resolver.query(Uri.parse("content://com.superai.lambda.provider.Browser/t_h_r"),
                new String[]{"title", "url"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Example", cursor.getString(0));
        assertEquals("http://example.com/", cursor.getString(1));
        cursor.close();
        assertEquals(activity.getString(R.string.add_sucessfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuMoveTakesTheSiteIntoThePrivacySpace() {
        store("Example", "http://example.com/");
        ListView list = open();
        // Moving removes the bookmark from the list and the provider and stores it as a privacy
        // site.
        menu(list, 0, R.id.bookmark_menu_move);
        assertEquals(0, list.getCount());
        assertTrue(urls(null).isEmpty());
        final List<MediaEntry> sites = new ArrayList<>();
        BookmarkManager manager = BookmarkManager.getInstance();
        // Message 34 with a PrivacySiteStore.LoadCallback asks the manager's thread for the
        // privacy sites; the callback fills sites once idle runs the handler.
        manager.handler.obtainMessage(34, (PrivacySiteStore.LoadCallback) sites::addAll).sendToTarget();
        idle();
        assertEquals(1, sites.size());
        assertEquals("http://example.com/", sites.get(0).url);
        assertEquals("Example", sites.get(0).title);
        assertEquals(Activity.RESULT_OK, finishWithResult());
    }

    @Test
    public void editModeSelectsRowsOrAllAndDeletesThem() {
        store("Example", "http://example.com/");
        store("Other", "http://other.org/");
        store("Third", "http://third.io/");
        ListView list = open();
        TextView count = activity.findViewById(R.id.edit_selected_count);
        // right_image enters edit mode, showing the edit bar and a select box on every row.
        activity.findViewById(R.id.right_image).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_bar).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.select).getVisibility());

        // Selects row 2, the oldest bookmark, "Example".
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("1 selected", count.getText().toString());
        // Deleting also leaves edit mode, as the hidden edit bar shows.
        activity.findViewById(R.id.delete_btn).performClick();
        idle();
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_bar).getVisibility());
        assertFalse(urls(null).contains("http://example.com/"));

        activity.findViewById(R.id.right_image).performClick();
        // Select all marks the two rows that remain.
        activity.findViewById(R.id.edit_select_all).performClick();
        assertEquals("2 selected", count.getText().toString());
        activity.findViewById(R.id.delete_btn).performClick();
        idle();
        assertEquals(0, list.getCount());
        assertTrue(urls(null).isEmpty());
        // With no rows left, the edit button is disabled.
        assertFalse(activity.findViewById(R.id.right_image).isEnabled());
        assertEquals(Activity.RESULT_OK, finishWithResult());
    }

    @Test
    public void backLeavesEditModeAndDeletingNothingChangesNothing() {
        store("Example", "http://example.com/");
        ListView list = open();
        activity.findViewById(R.id.right_image).performClick();
        // In edit mode, back is consumed (onKeyDown returns true) to leave edit mode rather than
        // close the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.select).getVisibility());
        activity.findViewById(R.id.right_image).performClick();
        // Delete with nothing selected removes no row, so the result stays RESULT_CANCELED.
        activity.findViewById(R.id.delete_btn).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals(Activity.RESULT_CANCELED, finishWithResult());
    }

    @Test
    public void bookmarkWithAnEmptyTitleShowsItsUrlAndCannotBeRenamedToNothing() {
        // An empty title is stored as is and shown empty, with the URL beneath it.
        store("", "http://example.com/");
        ListView list = open();
        assertEquals("", text(list, 0, R.id.title));
        assertEquals("http://example.com/", text(list, 0, R.id.url));
        menu(list, 0, R.id.bookmark_menu_edit);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request).setup().get();
        // Opened with an empty name, the edit screen finishes at setup with RESULT_CANCELED, so
        // the list has nothing to save.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }
}
