/*
 * Robolectric tests that run the browser activities against a SearchServer, whose info text each
 * test edits before load(app) hands it to the application. The tests drive the screen through
 * clicks, typed addresses and the clipboard. They then check what the current web view loaded,
 * which views show, and what the server received. start keeps the ActivityController in a field so
 * a test can run the rest of the lifecycle, and searchReceivers counts the registered receivers
 * for the search broadcast so a test can see that none pile up or outlive the activity.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.home.HomeActivity;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;

import unnamed.SearchServer;

/** The browser screen's channel strip and hot board, clipboard search, going home and the new home screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserMainScreenTest {
    private Application app;
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh server per test; tearDown stops it.
        server = new SearchServer(app);
        // The search service's engines are the strip's channels; "App" is left out of it.
        server.info = server.info.replaceFirst("\"engines\":\\[[^]]*]", "\"engines\":[{\"name\":\"web\",\"url\":\""
                + server.base + "/find?q=%s\"},{\"name\":\"news\",\"url\":\"" + server.base + "/news?q=%s\"},{\"name\":\"App\"}]");
        // Loaded after the edit; tests that change info call load again, as the update check in
        // the news test does.
        server.load(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Kept by start so a test can pause, stop and destroy the same activity.
     */
    private ActivityController<SuperBrowserActivity> controller;

    private SuperBrowserActivity start(Intent intent) {
        // setup runs the activity through create, start and resume; idling the main looper then
        // runs what those steps posted.
        controller = Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private int searchReceivers() {
        int count = 0;
        // Matches by action alone, so every receiver for the search broadcast counts, whichever
        // component registered it.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction("search_local_broadcast")) {
                count++;
            }
        }
        return count;
    }

    private void typeAndGo(Activity activity, String text) {
        BrowserAddressBar bar = activity.findViewById(R.id.address_bar);
        bar.addressInput.requestFocus();
        bar.addressInput.setText(text);
        // Sends the keyboard's Go action, as pressing Go would; the idle lets the resulting load
        // run.
        bar.addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNewsChannelShowsTheHotBoardWithOneControllerForTheServiceUpdates() throws Exception {
        SuperBrowserActivity activity = start(new Intent(app, SuperBrowserActivity.class));
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.search_channel_layout)).getChildAt(0);
        // Two channels from the three engines set up in setUp.
        assertEquals(2, strip.getChildCount());
        assertEquals("news", ((TextView) strip.getChildAt(1)).getText().toString());

        strip.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        HotBoardRootLayout board = activity.findViewById(R.id.hotword_root_layout);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(2, board.b.size());
        assertEquals("Films", board.categories.get(0).getName());

        // Going to another channel and back keeps the one controller and its one receiver.
        int receivers = searchReceivers();
        strip.getChildAt(0).performClick();
        assertEquals(View.GONE, board.getVisibility());
        strip.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(receivers, searchReceivers());
        // Two calls give the same instance.
        assertSame(activity.browserController.getController(), activity.browserController.getController());

        // The service's next rank update reaches the board.
        server.info = server.info.replace("\"Films\"", "\"Movies\"");
        server.load(app);
        ShadowLooper.idleMainLooper();
        assertEquals("Movies", board.categories.get(0).getName());

        // A tap on a word searches it, reports the tap to the service and closes the board.
        RecyclerView films = board.b.get(0).getView().findViewById(org.talvivio.trends.libhotboard.R.id.hot_board_recycler_view);
        waitFor(() -> films.getChildCount() == 3); // the pull header and the two entries with text, by rank
        films.getChildAt(1).performClick();
        // The web engine's template with the word put in for %s, its space encoded as %20.
        assertEquals(server.base + "/find?q=First%20film",
                shadowOf(activity.uiController.tabController.getCurrentWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, board.getVisibility());
        // The tap report reaches the server on its own schedule, so this polls until the server's
        // last click is the expected one.
        waitFor(() -> "id=10".equals(server.lastClick));

        // Closing the browser leaves no receiver behind for the service's updates.
        controller.pause().stop().destroy();
        // Destroying the activity must unregister every search receiver the board added.
        assertEquals(0, searchReceivers());
    }

    @Test
    public void aCopiedTextOpensTheBrowserOnItsResultPage() {
        // The application starts its long-running service, as the system then creates it.
        Intent service;
        // Skips services the application started before CoreService; the loop ends only when a
        // started service names that class.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!CoreService.class.getName().equals(service.getComponent().getClassName()));
        // Creates the service and delivers one start command, with flags 0 and start id 1, as the
        // system would after the start.
        Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied words"));
        // The copied text makes the service start an activity; resolving its intent shows it goes
        // to the browser screen.
        Intent sent = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(sent, 0);
        assertEquals(SuperBrowserActivity.class.getName(), target.activityInfo.name);

        SuperBrowserActivity activity = start(sent);
        assertEquals(server.base + "/find?q=copied%20words",
                shadowOf(activity.uiController.tabController.getCurrentWebView()).getLastLoadedUrl());
    }

    @Test
    public void theBellShowsTheHotWordsFiveAPageAndATapSearchesTheWordOrOpensItsPage() throws Exception {
        // Puts six words before any existing ones; only the sixth has a jump_url, the server's
        // /hot page.
        server.info = server.info.replace("\"hotwords\":[", "\"hotwords\":[{\"txt\":\"w1\"},{\"txt\":\"w2\"},"
                + "{\"txt\":\"w3\"},{\"txt\":\"w4\"},{\"txt\":\"w5\"},{\"txt\":\"w6\",\"jump_url\":\"" + server.base + "/hot\"},");
        server.load(app);
        SuperBrowserActivity activity = start(SuperBrowserActivityTest.browserIntent(app));
        activity.findViewById(R.id.windbell_bell).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_black_foreground).getVisibility());
        ViewPager pager = activity.findViewById(R.id.windbell_pager);
        // Six words at five a page make two pages.
        waitFor(() -> pager.getChildCount() == 2);
        ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.windbell_list);
        waitFor(() -> first.getChildCount() == 5);

        // The third row is w3, which has no jump_url, so it is searched with the web engine.
        first.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(server.base + "/find?q=w3",
                shadowOf(activity.uiController.tabController.getCurrentWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.windbell_drawer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.root_black_foreground).getVisibility());

        // Two pages don't repeat: the pager would add the first page twice. The second page's
        // ranks go on from six, and a word with its own page opens it.
        activity.findViewById(R.id.windbell_bell).performClick();
        // Moves to the second page of the reopened drawer.
        pager.setCurrentItem(1);
        assertEquals(2, pager.getAdapter().getCount());
        ListView second = (ListView) pager.getChildAt(1).findViewById(R.id.windbell_list);
        waitFor(() -> second.getChildCount() > 0);
        assertEquals("6", ((TextView) second.getChildAt(0).findViewById(R.id.windbell_hotword_num)).getText().toString());
        second.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // w6 opens its jump_url as it is instead of a search.
        assertEquals(server.base + "/hot", shadowOf(activity.uiController.tabController.getCurrentWebView()).getLastLoadedUrl());
    }

    @Test
    public void theAddressBarMenuOpensTheNewHomeScreen() {
        SuperBrowserActivity activity = start(new Intent(app, SuperBrowserActivity.class));
        // Loads a page first, so the menu is opened with a page shown.
        typeAndGo(activity, server.base + "/page.html");
        activity.findViewById(R.id.more_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The menu opened by the more icon is the latest popup window.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_new_home).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // Starts the home screen from the very intent the menu sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        View page = home.findViewById(R.id.new_home_page_view);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_search).getVisibility());
    }
}
