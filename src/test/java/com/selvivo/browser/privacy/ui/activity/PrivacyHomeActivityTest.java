/*
 * Drives the private-sites home screen under Robolectric through five flows: opening a stored site
 * in the browser, adding a site through the add screen, deleting selected sites, using the
 * overflow menu, and the security-question reminder. Every test starts from the state setUp
 * builds: unlocked, empty password and an empty privacy_sites table. Site loads and deletes run on
 * the BookmarkManager handler's looper and post their results to the main looper. Any step that
 * reads or changes sites is therefore followed by settle before its assertions.
 */
package com.selvivo.browser.privacy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookmarkManager;
import unnamed.BrowserDatabase;
import unnamed.CommonDialog;
import unnamed.MediaEntry;
import unnamed.PrivacyConfig;
import unnamed.PrivacySettings;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHomeActivityTest {

    /**
     * Config, settings and database are reached through static accessors, so a site or password
     * left by one test would leak into the next without this reset; the reminder test sets a
     * password of its own on top of this empty one.
     */
    @Before
    public void setUp() {
        PrivacyConfig.setLocked(false);
        PrivacySettings.getInstance(RuntimeEnvironment.getApplication()).password = "";
        BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("privacy_sites", null, null);
    }

    /** Runs the work thread's loads and deletes, then what they post back. */
    private static void settle() {
        // The work looper is drained first so queued loads and deletes finish and post their
        // results; draining the main looper second delivers those results to the list, and the
        // reverse order would leave them queued.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PrivacyHomeActivity open() {
        // setup runs the activity through create, start and resume, and settle then lets the first
        // site load reach the adapter before the caller asserts.
        PrivacyHomeActivity home = Robolectric.buildActivity(PrivacyHomeActivity.class, new Intent()).setup().get();
        settle();
        return home;
    }

    private static ListView list(Activity home) {
        return home.findViewById(R.id.privacy_sites_list);
    }

    @Test
    public void aHiddenSiteOpensInTheBrowser() {
        // The site is stored before the screen opens so the first load already contains it.
        BookmarkManager.getInstance().addEntry("http://hidden.example/", "Hidden", null, false);
        PrivacyHomeActivity home = open();

        ListView list = list(home);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
        // Row 0 is built straight from the adapter rather than taken from laid-out children, so
        // the check does not depend on list layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hidden", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // A tap outside delete mode must start the browser with the stored URL and the incognito
        // extra set to true, and also finish the home screen.
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://hidden.example/", intent.getDataString());
        assertTrue(intent.getBooleanExtra("load_in_incognito", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAddedSiteShowsInTheList() {
        PrivacyHomeActivity home = open();
        // With no stored sites the empty view is visible, which is the baseline the later count of
        // 1 is compared against.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());

        home.findViewById(R.id.add_privacy_sites_btn).performClick();
        // The same request intent is used to build the add screen and later to deliver its result,
        // because receiveResult matches the result to that started-for-result request.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        PrivacyAddSitesActivity add = Robolectric.buildActivity(PrivacyAddSitesActivity.class, request).setup().get();
        ((EditText) add.findViewById(R.id.edit_name)).setText("Example");
        ((EditText) add.findViewById(R.id.edit_url)).setText("example.org");
        add.findViewById(R.id.right_image).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        // The home list reloads on RESULT_OK even though the result carries null data, so the
        // reload does not depend on anything returned by the add screen.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        ListAdapter adapter = list(home).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("http://example.org", ((MediaEntry) adapter.getItem(0)).url);
    }

    @Test
    public void deleteModeRemovesTheSelectedSites() {
        BookmarkManager.getInstance().addEntry("http://one.example/", "One", null, false);
        BookmarkManager.getInstance().addEntry("http://two.example/", "Two", null, false);
        PrivacyHomeActivity home = open();
        ListView list = list(home);
        TextView button = home.findViewById(R.id.add_privacy_sites_btn);

        // A long press on row 0 switches to delete mode: the edit bar appears and the add button's
        // label changes to the delete text, so the same button serves both actions.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.edit_bar).getVisibility());
        assertEquals(home.getString(R.string.delete_download), button.getText().toString());

        // In delete mode a tap selects row 0 instead of opening it. With One then Two stored,
        // removing row 0 leaves One, so row 0 was Two and the list shows the later-added site
        // first.
        list.performItemClick(null, 0, 0);
        button.performClick();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.edit_bar).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("http://one.example/", ((MediaEntry) list.getAdapter().getItem(0)).url);
        // Counting the table confirms the delete reached the database and not only the adapter.
        assertEquals(1, DatabaseUtils.queryNumEntries(
                BrowserDatabase.getInstance(home).getReadableDatabase(), "privacy_sites"));
    }

    @Test
    public void theMoreMenuChangesThePatternOrEntersDeleteMode() {
        PrivacyHomeActivity home = open();

        // The more button opens a popup menu, which is reached through the application shadow's
        // latest popup window.
        home.findViewById(R.id.right_image).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.privacy_menu_pattern).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PatternActivity.class.getName(), intent.getComponent().getClassName());
        // The menu opens the pattern screen with set type 2, unlike the question screen, which
        // uses 1, and choosing an item dismisses the menu.
        assertEquals(2, intent.getIntExtra("key_pattern_set_type", 0));
        assertFalse(menu.isShowing());

        // The menu is opened again because the first choice dismissed it.
        home.findViewById(R.id.right_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.privacy_menu_delete).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.edit_bar).getVisibility());
        // Delete mode hides titelbar while the edit bar shows.
        assertEquals(View.GONE, home.findViewById(R.id.titelbar).getVisibility());
    }

    @Test
    public void theReminderAsksOnceToSetTheSecurityQuestion() {
        // A non-empty password is set here so the reminder can appear.
        PrivacySettings.getInstance(RuntimeEnvironment.getApplication()).password = "set";
        PrivacyHomeActivity home = open();
        // The reminder dialog is posted with a delay, so 500 ms of main-looper time are run before
        // looking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.privacy_set_privacy_question), ((CommonDialog) dialog).titleView.getText().toString());
        // Showing the dialog clears the remind flag, so the reminder appears only once.
        assertFalse(PrivacyConfig.shouldRemindQuestion());

        ((CommonDialog) dialog).okButton.performClick();
        // OK opens the question setup with open type 1, the setting mode, and dismisses the
        // dialog.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyQuestionSetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("key_open_type", 0));
        assertFalse(dialog.isShowing());
    }
}
