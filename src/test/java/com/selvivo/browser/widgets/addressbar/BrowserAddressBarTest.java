/*
 * Exercises the address bar inside a fully started browser activity: typing and submitting a
 * query, the bookmark button, the more menu's items, and when a search suggestion ad is requested.
 * Each test starts from a reset database and a browser activity launched with the intent that
 * SuperBrowserActivityTest builds. It reaches the tab manager through the bar's ui controller.
 * Main looper idling after actions lets posted work, such as page loads and popup setup, run
 * before the checks.
 */
package com.selvivo.browser.widgets.addressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FreshBrowserDatabase;
import unnamed.BrowserDatabase;
import unnamed.BrowserSettings;
import unnamed.ContentQuery;
import unnamed.PrivacySettings;
import unnamed.SharedPrefsHelper;
import unnamed.UiController;

/** The address bar of the browser screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserAddressBarTest {
    private Activity activity;
    private UiController controller;
    private BrowserAddressBar bar;

    @Before
    public void setUp() {
        // The reset runs before the activity is built, so history, bookmarks and privacy sites
        // from an earlier test cannot change the counts checked here.
        FreshBrowserDatabase.reset();
        activity = Robolectric.buildActivity(SuperBrowserActivity.class,
                SuperBrowserActivityTest.browserIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idling runs work the activity posted during startup before the bar is looked up.
        ShadowLooper.idleMainLooper();
        bar = activity.findViewById(R.id.address_bar);
        controller = bar.uiController;
    }

    /** Opens the bar's more menu and taps the item. */
    private void moreMenu(int item) {
        bar.findViewById(R.id.more_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The menu is a popup window outside the activity's view tree, so the item is found in the
        // latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void type(String text) {
        bar.addressInput.requestFocus();
        // Focus is requested before the text is set, as when a user types into the bar.
        bar.addressInput.setText(text);
    }

    private void typeAndGo(String text) {
        type(text);
        // Submits through the GO editor action, the same path the keyboard's Go key takes.
        bar.addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTypedSearchLoadsTheEngineAndIsOfferedAgainFromHistory() {
        typeAndGo("robolectric cats");

        // The query goes to the search engine with the space percent-encoded as %20.
        assertEquals("https://www.google.com/search?q=robolectric%20cats",
                shadowOf(controller.getTabManager().getCurrentWebView()).getLastLoadedUrl());
        assertEquals("robolectric cats", controller.getTabManager().currentTab.searchQuery);
        // A prefix lookup for "robo" finds the full query in the first column of the first row.
        try (Cursor history = ContentQuery.query(activity.getContentResolver(), "robo")) {
            assertTrue(history.moveToFirst());
            assertEquals("robolectric cats", history.getString(0));
        }
    }

    @Test
    public void theEnterKeySubmitsOnce() {
        type("enter key");
        // Both the down and the up of Enter are dispatched; the history count of one checks that
        // the pair does not submit the query twice.
        bar.addressInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        bar.addressInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        try (Cursor history = ContentQuery.query(activity.getContentResolver(), "enter key")) {
            assertEquals(1, history.getCount());
        }
    }

    @Test
    public void theBookmarkButtonBookmarksThePageAndTakesItBack() {
        typeAndGo("http://example.com/");
        // The same button adds the loaded page as a bookmark on the first click and removes it on
        // the second.
        bar.findViewById(R.id.address_bar_bookmark_btn).performClick();
        assertTrue(controller.getTabManager().currentTab.isBookmarked());

        bar.findViewById(R.id.address_bar_bookmark_btn).performClick();
        assertTrue(!controller.getTabManager().currentTab.isBookmarked());
    }

    @Test
    public void theMoreMenuOpensBookmarksForAResult() {
        typeAndGo("http://example.com/");
        moreMenu(R.id.menu_bookmark);

        // The bookmarks screen is started for a result, so the browser is called back with the
        // request code when it closes.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookMarkAndHistoryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4097, started.requestCode);
    }

    @Test
    public void theSuggestionAdIsAskedForAtMostOncePerIntervalAndNotWithTheAdBlockOn() {
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        // Clearing the last request time keeps the interval from blocking the first request.
        settings.lastSuggestionAdRequestTime = 0;
        // The stores are process-wide: set and read the preferences through the context they keep.
        android.content.Context stores = unnamed.SearchConfig.getInstance(activity).context;
        SharedPrefsHelper.putBoolean(stores, "sp_key_ad_block_enabled", true);
        // Each check clears the box and then types one letter, so every round makes the same
        // change from empty text.
        type("");
        type("a");
        // With the ad block preference on, no request is made and the time stays at 0.
        assertEquals(0, settings.lastSuggestionAdRequestTime);

        SharedPrefsHelper.putBoolean(stores, "sp_key_ad_block_enabled", false);
        type("");
        type("a");
        long asked = settings.lastSuggestionAdRequestTime;
        assertTrue(asked > 0);
        // The request time is also persisted under suggestion_ad_last_request_time with the same
        // value as the field.
        assertEquals(asked, SharedPrefsHelper.getLong(settings.context, "suggestion_ad_last_request_time", 0));
        ShadowLooper.idleMainLooper(); // the ad SDK stand-in has no fill

        settings.lastSuggestionAdRequestTime = asked - 1000; // a second later, well within the minute
        type("");
        type("b");
        // The time is unchanged, so no new request was made inside the interval.
        assertEquals(asked - 1000, settings.lastSuggestionAdRequestTime);
    }

    @Test
    public void theMoreMenuHidesThePageInThePrivacySpaceAndTogglesSpeedMode() {
        // A privacy password is in place before the privacy space item is used.
        PrivacySettings.getInstance(activity).password = "1235";
        typeAndGo("https://private.example/");
        moreMenu(R.id.add_privaty_site_btn);
        // The page's URL must now appear exactly once in the privacy_sites table.
        try (Cursor sites = BrowserDatabase.getInstance(activity).getReadableDatabase().query("privacy_sites",
                new String[]{"url"}, "url = ?", new String[]{"https://private.example/"}, null, null, null)) {
            assertEquals(1, sites.getCount());
        }

        boolean speed = BrowserSettings.getInstance(activity).speedModeEnabled;
        moreMenu(R.id.menu_quick_mode);
        assertEquals(!speed, BrowserSettings.getInstance(activity).speedModeEnabled);
        // The toast follows the old state: a mode that was on shows the off toast, and one that
        // was off shows the on toast.
        assertEquals(activity.getString(speed ? R.string.quick_mode_off_toast : R.string.quick_mode_on_toast), ShadowToast.getTextOfLatestToast());
    }
}
