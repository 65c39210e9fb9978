/*
 * Walks the browser screen as a user would: typing in the address bar over a loaded page, the
 * search host's engines replacing the built-in ones, closing a second tab opened from a link,
 * adding a bookmark to the home page, and switching speed mode from the menu. setUp resets the
 * browser database and clears the HotSitesManager singleton before starting the activity with the
 * intent from the launcher chain, so each test starts from empty stores. The shadow web view loads
 * nothing itself, so page events are raised by calling its client by hand, and loads are checked
 * through the last URL the shadow recorded.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.home.TopSitesView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.solrirel.searchprotocol.lib.SEInfo;

import unnamed.BookmarkManager;
import unnamed.BrowserSettings;
import unnamed.BrowserTab;
import unnamed.FreshBrowserDatabase;
import unnamed.HotSitesManager;
import unnamed.SearchServer;

/** The browser screen as a user goes through it, on pages and a search service served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenUseTest {
    private Application app;
    private SearchServer server;
    private ActivityController<SuperBrowserActivity> controller;
    private SuperBrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshBrowserDatabase.reset();
        // Clearing the static instance makes the manager start over from the freshly reset
        // database instead of keeping a list from an earlier test.
        ReflectionHelpers.setStaticField(HotSitesManager.class, "instance", null);
        server = new SearchServer(app);
        controller = Robolectric.buildActivity(SuperBrowserActivity.class, SuperBrowserActivityTest.browserIntent(app)).setup();
        activity = controller.get();
        // The idle runs work posted during start, so it has finished before any test looks at the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BrowserTab tab() {
        return activity.uiController.tabController.currentTab;
    }

    private WebView page() {
        return activity.uiController.tabController.getCurrentWebView();
    }

    private BrowserAddressBar bar() {
        return activity.findViewById(R.id.address_bar);
    }

    private void typeAndGo(String text) {
        bar().addressInput.requestFocus();
        bar().addressInput.setText(text);
        bar().addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first in pre-order: the view itself first, then each child in order. It
     * returns the first match, or null when no view in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View newHomePage() {
        return activity.findViewById(R.id.new_home_page_view);
    }

    @Test
    public void aTapInTheAddressBarOnAPageKeepsThePageWhileTheUserTypes() {
        String url = server.base + "/page.html";
        typeAndGo(url);
        // The shadow web view raises no page events, so the test calls onPageFinished as a
        // finished page would.
        shadowOf(page()).getWebViewClient().onPageFinished(page(), url);
        ShadowLooper.idleMainLooper();

        bar().addressInput.requestFocus();
        // Advances the looper clock by a second and runs the delayed tasks due in that time, so
        // any delayed focus change has already happened before the check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(bar().addressInput.hasFocus());
        bar().addressInput.setText("typed words");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(bar().addressInput.hasFocus());
        assertEquals("typed words", bar().addressInput.getText().toString());
        // While the user types, the suggestion view shows over the page, but the page keeps its
        // URL, so typing alone does not navigate.
        assertEquals(View.VISIBLE, find(activity.getWindow().getDecorView(), WebSuggestionView.class).getVisibility());
        assertFalse(tab().isHomePage());
        assertEquals(url, shadowOf(page()).getLastLoadedUrl());

        bar().addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        // Going with words that are not an address searches them, with the space encoded as %20.
        assertEquals(server.base + "/find?q=typed%20words", shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void theSearchHostsEnginesReachTheChooserOnAFirstStart() throws Exception {
        // The first start showed the built-in engines as channels; the host's one engine replaces them.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.search_channel_layout)).getChildAt(0);
        // The strip drops to one channel only once the host's answer arrives, so the test waits
        // for it rather than checking at once.
        waitFor(() -> strip.getChildCount() == 1);
        bar().findViewById(R.id.search_eng).performClick();
        ShadowLooper.idleMainLooper();
        // The chooser is a popup whose content view is itself the engine list.
        ListView engines = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(1, engines.getAdapter().getCount());
        assertEquals("Finder", ((SEInfo) engines.getAdapter().getItem(0)).name);
    }

    @Test
    public void afterATabIsClosedTheOtherTabsPageShows() {
        String first = server.base + "/page.html";
        typeAndGo(first);
        BrowserTab firstTab = tab();
        // Makes the next long press look like one on a link to /other.html; the long-click
        // listener then shows the link menu as a popup.
        shadowOf(page()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, server.base + "/other.html"));
        shadowOf(page()).getOnLongClickListener().onLongClick(page());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.open_in_new).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.uiController.tabController.getTabCount());

        // The second tab goes home with the bottom bar's home button; the user leaves and comes back
        // to its new home page, and back there closes it.
        ShortcutMenuBar bottom = activity.findViewById(R.id.shortcut_menu_bar);
        ArrayList<View> homeButton = new ArrayList<>();
        // The home button is found by its content description rather than by its position in the
        // bar.
        bottom.findViewsWithText(homeButton, activity.getString(R.string.shortcut_home), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        homeButton.get(0).performClick();
        ShadowLooper.idleMainLooper();
        View home = activity.findViewById(R.id.home_scroll_view);
        assertEquals(View.VISIBLE, home.getVisibility());
        // Pausing and resuming the activity plays the user leaving and coming back; the new home
        // page must show after it.
        controller.pause().resume();
        assertEquals(View.VISIBLE, newHomePage().getVisibility());
        // Back on this tab's home page closes the tab instead of leaving the activity, and the
        // remaining tab comes back with its page.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.uiController.tabController.getTabCount());
        assertEquals(firstTab, tab());
        assertEquals(first, shadowOf(page()).getLastLoadedUrl());
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.GONE, newHomePage().getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aBookmarkAddedToTheHomePageShowsAsATileThatOpensIt() throws Exception {
        String site = server.base + "/site.html";
        ContentValues values = new ContentValues();
        values.put("title", "Site");
        values.put("url", site);
        values.put("bookmark", 1);
        // The bookmark goes straight into the provider with bookmark set to 1, so it is listed
        // under bookmarks.
        app.getContentResolver().insert(BookmarkManager.BOOKMARKS_URI, values);

        // The bookmarks screen, as the option menu opens it: the row's menu adds it to the home page.
        openMenu();
        activity.findViewById(R.id.menu_mark).performClick();
        // The bookmarks screen is started for a result; its intent is taken from the shadow and
        // the screen is built from it.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        BookMarkAndHistoryActivity bookmarks = Robolectric.buildActivity(BookMarkAndHistoryActivity.class, opened).setup().get();
        // The bookmark manager's handler has its own looper, which is idled first; the main looper
        // is idled next, for the list update that work posts.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        ListView list = bookmarks.findViewById(R.id.bookmark_list);
        list.getChildAt(0).findViewById(R.id.bookmark_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bookmark_menu_home).performClick();
        // Finishing the bookmarks screen returns to the browser, whose first home tile then fills
        // in.
        bookmarks.finish();

        TopSitesView tile = activity.findViewById(R.id.top_sites_one);
        // The tile updates some time after the add, so the test waits for its URL; the picture
        // check follows once the URL is there.
        waitFor(() -> site.equals(tile.getmURL()));
        assertNotNull(tile.getTopSitesPic().getDrawable());
        tile.performClick();
        ShadowLooper.idleMainLooper();
        // A tap on the tile loads the site in the current tab and hides the new home page.
        assertEquals(site, shadowOf(page()).getLastLoadedUrl());
        assertEquals(View.GONE, newHomePage().getVisibility());
    }

    /** Opens the option menu with the bottom bar's menu button. */
    private void openMenu() {
        ShortcutMenuBar bottom = activity.findViewById(R.id.shortcut_menu_bar);
        // The bar's last child is the menu button.
        bottom.getChildAt(bottom.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void speedModeFromTheMenuTurnsOnAndTheHomePageMovesAgainWhenTheMenuGoes() {
        View stars = activity.browserController.homePageView.getStarFlashView();
        openMenu();
        // The star animation hides while the menu is open.
        assertEquals(View.GONE, stars.getVisibility());

        boolean before = BrowserSettings.getInstance(activity).speedModeEnabled;
        activity.findViewById(R.id.menu_speed_mode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!before, BrowserSettings.getInstance(activity).speedModeEnabled);
        // The toast check expects the mode to be off before the tap, since it compares against the
        // "on" text.
        assertEquals(activity.getString(R.string.quick_mode_on_toast), ShadowToast.getTextOfLatestToast());
        // The menu goes once an entry is chosen, and the stars show again.
        assertEquals(View.VISIBLE, stars.getVisibility());
    }
}
