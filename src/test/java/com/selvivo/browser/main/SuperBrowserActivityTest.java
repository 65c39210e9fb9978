package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.cleananimation.battery.BatteryOptimizationActivity;
import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivity;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download_v2.DownloadListActivity;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.settings.SettingsActivity;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.nativenews.activity.NewsDetailsActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.saturn.splash.sdk.activity.SplashMainActivity;

import unnamed.BrowserSettings;
import unnamed.BrowserTab;
import unnamed.FileUtils;
import unnamed.HotSite;
import unnamed.NewsFeedServer;
import unnamed.SearchServer;

/** The browser's main screen, started as the launcher starts it, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SuperBrowserActivityTest {
    private HttpServer server;
    private SearchServer search;
    private String base;
    private ActivityController<SuperBrowserActivity> controller;
    private SuperBrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths ending in .png get a seven-byte body, which the saved-image test later checks
            // as the file length; every other path gets the same HTML page.
            byte[] body = path.endsWith(".png")
                    ? new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}
                    : "<html><title>Local page</title><body>hello</body></html>".getBytes(StandardCharsets.UTF_8);
            // The second argument fixes the body length that is sent before the bytes are written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Every request goes through this one handler, which closes each exchange once the
            // body is written.
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // An earlier run kept the search service's answer, with the home page's hot word.
        search = new SearchServer(app);
        search.load(app);
        SearchServer.restart();
        controller = Robolectric.buildActivity(SuperBrowserActivity.class, browserIntent(app)).setup();
        activity = controller.get();
        // The idle runs work posted during start before any test checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** The intent that the launcher entry starts the browser with, through the splash on a first start. */
    public static Intent browserIntent(Application app) {
        // The launch intent names AppEnterActivity; that activity is run only to take the intent
        // it starts next.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = shadowOf(Robolectric.buildActivity(AppEnterActivity.class, launch).setup().get()).getNextStartedActivity();
        // On a first start the entry goes through the splash, so the splash is run as well and its
        // next intent is taken; on later starts the entry's intent already names the browser.
        if (SplashMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(Robolectric.buildActivity(SplashMainActivity.class, next).setup().get()).getNextStartedActivity();
        }
        assertEquals(SuperBrowserActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @After
    public void tearDown() {
        // stop(0) stops the page server at once, without waiting for open exchanges.
        server.stop(0);
        search.stop();
    }

    private BrowserTab tab() {
        return activity.uiController.tabController.currentTab;
    }

    private WebView page() {
        return activity.uiController.tabController.getCurrentWebView();
    }

    /** The first view of the given kind on the screen. */
    private <T extends View> T find(Class<T> kind) {
        return find(activity.getWindow().getDecorView(), kind);
    }

    /**
     * Searches depth-first, taking children in order, and returns the first match or null; the
     * one-argument form starts at the decor view, so the window's whole view tree is searched.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the option menu with the bottom bar's menu button. */
    private View openMenu() {
        ShortcutMenuBar bar = activity.findViewById(R.id.shortcut_menu_bar);
        // The bar's last child is the menu button; the menu shows in the fragment container that
        // this method returns.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.fragment_container_menu);
    }

    private void typeAndGo(String text) {
        BrowserAddressBar bar = activity.findViewById(R.id.address_bar);
        // Focus first, then the text, then Go, as the keyboard would deliver them; the idle lets
        // the load run.
        bar.addressInput.requestFocus();
        bar.addressInput.setText(text);
        bar.addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBrowserOpensOnItsHomePageWithTheAddressBarAndTheBottomBar() {
        // A fresh start leaves the current tab on its home page.
        assertTrue(tab().isHomePage());
        // The home page with its own search box; a tap there puts the cursor in the address bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_home_page_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shortcut_menu_bar).getVisibility());
        activity.findViewById(R.id.home_search).performClick();
        BrowserAddressBar bar = activity.findViewById(R.id.address_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void anAddressTypedInTheBarLoadsInTheTabAndTheHomeButtonReturnsHome() throws InterruptedException {
        String url = base + "/page.html";
        typeAndGo(url);
        assertEquals(url, shadowOf(page()).getLastLoadedUrl());
        ViewGroup frame = activity.findViewById(R.id.tab_container);
        // The current web view is the tab container's first child, so the loaded page is the one
        // on screen.
        assertEquals(page(), frame.getChildAt(0));

        // The page's own events reach the screen: the address bar shows the page, no error shows.
        shadowOf(page()).getWebViewClient().onPageStarted(page(), url, null);
        // The shadow web view raises no page events itself, so the test calls the client's start
        // and finish hooks as a loading page would.
        shadowOf(page()).getWebViewClient().onPageFinished(page(), url);
        ShadowLooper.idleMainLooper();
        assertFalse(tab().isHomePage());
        assertEquals(View.GONE, activity.findViewById(R.id.new_home_page_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_scroll_view).getVisibility());
        BrowserAddressBar bar = activity.findViewById(R.id.address_bar);
        // After the finish event, the bar shows the page's address.
        assertEquals(url, bar.addressInput.getText().toString());

        // A page without history: back leaves the page full screen; the bottom bar's home button
        // goes back to the home page. The screen ignores a home request within a second of the
        // last one (on the wall clock).
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(tab().isHomePage());
        // After back on a page with no history, the tab stays on the page and the bar hides.
        assertEquals(View.GONE, bar.getVisibility());
        // 1.1 seconds is just past the one-second window, so the next home tap is not ignored.
        Thread.sleep(1100);
        ShortcutMenuBar bottom = activity.findViewById(R.id.shortcut_menu_bar);
        bottom.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab().isHomePage());
        // Going home loads BrowserTab.HOME_URL in the same web view.
        assertEquals(BrowserTab.HOME_URL, shadowOf(page()).getLastLoadedUrl());
        // Going home shows the scrolling home page; the start's new home page steps aside.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_scroll_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_home_page_view).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** The home button's scrolling home page, as the launcher start reaches it. */
    private HomeScrollView goHome() {
        ShortcutMenuBar bottom = activity.findViewById(R.id.shortcut_menu_bar);
        // The bar's third child is the home button; the visibility check makes a test fail here,
        // before it goes on, if going home did not happen.
        bottom.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        HomeScrollView home = activity.findViewById(R.id.home_scroll_view);
        assertEquals(View.VISIBLE, home.getVisibility());
        return home;
    }

    @Test
    public void theSpeedDialsAddCellAddsTheReturnedSiteAndATapOnTheSiteOpensIt() {
        GridView grid = (GridView) goHome().homePageView.hotSiteView.getChildAt(0);
        // cells counts the dial's sites plus the add cell at the end.
        int cells = grid.getAdapter().getCount();
        // The last cell opens the screen that adds a site; its result comes back as 4104.
        grid.performItemClick(grid.getChildAt(cells - 1), cells - 1, 0);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4104, add.requestCode);
        // Builds the add screen from the started intent; its address input is then filled as a
        // user would.
        HomeTopSiteAddActivity screen = Robolectric.buildActivity(HomeTopSiteAddActivity.class, add.intent).setup().get();
        ((TextView) screen.findViewById(R.id.address_input)).setText(base + "/site.html");
        screen.findViewById(R.id.add_btn).performClick();
        // receiveResult hands the add screen's result code and intent back to the browser as the
        // result of the intent it sent.
        shadowOf(activity).receiveResult(add.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The new site goes in before the add cell: with 4 cells before, the count becomes 5, the
        // site sits at index 3 and the add cell moves to 4.
        assertEquals(cells + 1, grid.getAdapter().getCount());
        assertEquals(base + "/site.html", ((HotSite) grid.getAdapter().getItem(cells - 1)).url);
        // The same position now holds the new site, so a tap on it opens it.
        grid.performItemClick(grid.getChildAt(cells - 1), cells - 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(base + "/site.html", shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void theScrollingHomePageShowsTheNewsFeedAndATapOpensAStory() throws Exception {
        // The checks below expect this feed to give a single item titled Story 1.
        NewsFeedServer feed = new NewsFeedServer(activity, 1);
        RecyclerView news = goHome().homePageView.recyclerView;
        // The screen loads the feed of the host that the settings name each time it resumes.
        controller.pause().resume();
        // The feed loads after the resume, so the test waits for its row to appear.
        waitFor(() -> news.getChildCount() == 1);
        TextView item = (TextView) news.getChildAt(0);
        assertEquals("Story 1", item.getText().toString());
        item.performClick();
        assertEquals(NewsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The feed server is stopped only when every check above has passed.
        feed.stop();
    }

    @Test
    public void theHomeSearchBarsIconSearchesTheHotWordItShows() {
        HomeScrollView home = goHome();
        // The hot word comes from the search service's answer loaded in setUp.
        assertEquals("home word", ((TextView) home.searchBar.findViewById(R.id.search_edittext)).getText().toString());
        home.searchBar.findViewById(R.id.search_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The icon searches the shown word on the search server's engine, with the space encoded
        // as %20.
        assertEquals(search.base + "/find?q=home%20word", shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void aTapOnTheHomeSearchBarOpensTheAddressBarForTypingWithItsHotWord() {
        goHome().searchBar.findViewById(R.id.home_page_bar).performClick();
        ShadowLooper.idleMainLooper();
        BrowserAddressBar bar = activity.findViewById(R.id.address_bar);
        // A tap on the bar focuses the address input and fills it with the hot word.
        assertTrue(bar.addressInput.hasFocus());
        assertEquals("home word", bar.addressInput.getText().toString());
    }

    @Test
    public void eachOptionMenuEntryOpensItsScreenAndTheBrowserComesBack() {
        // The two arrays pair by index: each menu item must start the screen at the same position.
        Class<?>[] screens = {DownloadListActivity.class, SettingsActivity.class,
                CleanTurbineResultActivity.class, BatteryOptimizationActivity.class};
        int[] items = {R.id.menu_download, R.id.menu_setting, R.id.menu_clean_ram, R.id.menu_save_power};
        for (int i = 0; i < items.length; i++) {
            View menu = openMenu();
            assertEquals(View.VISIBLE, menu.findViewById(items[i]).getVisibility());
            menu.findViewById(items[i]).performClick();
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Coming back: the browser resumes on its page with the menu closed.
            controller.pause().stop().restart().start().resume();
            ShadowLooper.idleMainLooper();
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container_menu).isHidden());
        }
        openMenu().findViewById(R.id.menu_mark).performClick();
        ShadowActivity.IntentForResult bookmarks = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookMarkAndHistoryActivity.class.getName(), bookmarks.intent.getComponent().getClassName());
        // Only the bookmarks entry is started for a result, with request code 4097; the entries
        // above start their screens without one.
        assertEquals(4097, bookmarks.requestCode);
    }

    @Test
    public void theTabManagerOpensTwiceFromHomeAndListsALinkOpenedInANewTabWhereATapSwitchesBack() {
        ShortcutMenuBar bar = activity.findViewById(R.id.shortcut_menu_bar);
        // Opens the tab manager twice from the home page, so a second opening is checked as well
        // as the first.
        for (int i = 0; i < 2; i++) {
            bar.getTabBtn().performClick();
            // A second of looper time lets the delayed work of showing the manager finish before
            // it is looked up.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            TabManageScreen manager = find(TabManageScreen.class);
            assertEquals(View.VISIBLE, manager.getVisibility());
            // measure(0, 0) passes unspecified sizes; the layout then gives the list 1000 by 1000
            // pixels so view holders exist for its adapter positions.
            manager.recyclerView.measure(0, 0);
            manager.recyclerView.layout(0, 0, 1000, 1000);
            ViewGroup card = (ViewGroup) manager.recyclerView.findViewHolderForAdapterPosition(0).itemView;
            // The home tab's card shows the home page as it is.
            assertNotNull(((BitmapDrawable) ((ImageView) card.getChildAt(1)).getDrawable()).getBitmap());
            // A tap on the card closes the manager and keeps the home tab current.
            card.performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(View.GONE, manager.getVisibility());
            assertTrue(tab().isHomePage());
        }

        String first = base + "/page.html";
        typeAndGo(first);
        BrowserTab firstTab = tab();
        // Makes the next long press land on a link to /other.html.
        shadowOf(page()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, base + "/other.html"));
        shadowOf(page()).getOnLongClickListener().onLongClick(page());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.open_in_new).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.uiController.tabController.getTabCount());
        // The new tab becomes current and loads the link.
        assertEquals(base + "/other.html", shadowOf(page()).getLastLoadedUrl());

        bar.getTabBtn().performClick();
        ShadowLooper.idleMainLooper();
        TabManageScreen manager = find(TabManageScreen.class);
        assertEquals(View.VISIBLE, manager.getVisibility());
        // There is one card per tab, and position 0 is the first tab's card.
        assertEquals(2, manager.recyclerView.getAdapter().getItemCount());
        manager.recyclerView.measure(0, 0);
        manager.recyclerView.layout(0, 0, 1000, 1000);
        manager.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(firstTab, tab());
        ViewGroup frame = activity.findViewById(R.id.tab_container);
        // Switching back puts the first tab's web view into the container as its child.
        assertEquals(firstTab.webView, frame.getChildAt(0));
    }

    @Test
    public void aViewIntentOpensItsAddressAndAPrivateOneInAPrivateTab() {
        String url = base + "/linked.html";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, SuperBrowserActivity.class);
        // newIntent delivers the VIEW intent to the running activity, which loads the address in
        // the current tab.
        controller.newIntent(view);
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf(page()).getLastLoadedUrl());

        // The privacy space's hidden sites come with load_in_incognito: a private tab opens them.
        controller.newIntent(view.putExtra("load_in_incognito", true));
        ShadowLooper.idleMainLooper();
        // The private tab is a second tab; the first one stays open.
        assertEquals(2, activity.uiController.tabController.getTabCount());
        assertTrue(tab().incognito);
        assertEquals(url, shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void theNightModeItemSwitchesTheTheme() {
        // The test reads nightMode before the tap, so it works from either starting state.
        boolean before = BrowserSettings.getInstance(activity).nightMode;
        // The option menu's night-mode item tells the menu's listener, the activity.
        openMenu().findViewById(R.id.menu_night_mode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!before, BrowserSettings.getInstance(activity).nightMode);
        // The home page takes the theme's colour.
        HomeScrollView home = activity.findViewById(R.id.home_scroll_view);
        // The background follows the new state: leaving night mode (before true) gives 0xffffffff,
        // and entering it gives 0xff1b1b1b.
        assertEquals(before ? 0xffffffff : 0xff1b1b1b, ((ColorDrawable) home.getBackground()).getColor());
        // The switch animation runs over the page, then goes away.
        NightModeLayout animation = find(NightModeLayout.class);
        assertNotNull(animation);
        // Two seconds of looper time run the switch animation to its end.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, animation.getVisibility());
    }

    @Test
    public void aLongPressedImageIsSavedFromTheServerAndItsNoticeShows() throws Exception {
        // The download folder has room (the save needs 10 MB free).
        ShadowStatFs.registerStats(FileUtils.getDownloadDir(activity), 100000, 100000, 100000);
        typeAndGo(base + "/page.html");
        String image = base + "/picture.png";
        // An image hit result makes the long press offer the image menu.
        shadowOf(page()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // A long press reaches the tab's listener, which asks the screen for the link menu.
        shadowOf(page()).getOnLongClickListener().onLongClick(page());
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The copy-address entry is hidden for an image.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.cope_address).getVisibility());
        menu.getContentView().findViewById(R.id.save_image).performClick();

        File saved = new File(FileUtils.getDownloadDir(activity), "picture.png");
        // The file appears after the click returns, so the test polls for it up to 100 times at 50
        // ms, five seconds in all.
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(50);
        }
        // Each wait step also idles the main looper so the notice can be added; this wait also
        // stops after five seconds.
        for (int i = 0; i < 100 && find(DownloadCompleteNotifyLayout.class) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Seven bytes is the size of the .png body that the page server sends.
        assertEquals(7, saved.length());
        DownloadCompleteNotifyLayout notice = find(DownloadCompleteNotifyLayout.class);
        assertNotNull(notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("picture.png", notice.notifyView.fileNameView.getText().toString());
        // The download provider keeps a row per download; its last row must hold the image URL.
        try (Cursor row = activity.getContentResolver().query(
                Uri.parse("content://com.superai.lambda.provider.download/download_item_info"),
                new String[]{"url", "status"}, null, null, null)) {
            // moveToLast fails the test when the provider returns no rows.
            assertTrue(row.moveToLast());
            assertEquals(image, row.getString(0));
        }
        // The notice's action opens the download list.
        notice.notifyView.actionButton.performClick();
        assertEquals(DownloadListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
