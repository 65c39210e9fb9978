/*
 * Central browser controller, built by the activity. It creates the TabController and the
 * WindBellController, reads speed mode once from BrowserSettings, and routes address-bar, menu and
 * home-page actions either to the current BrowserTab or to the ui callback. ui may be null until
 * the screen is built, so every screen call is guarded and simply skipped before then. Loading
 * goes from loadInput to searchKeyword or loadUrl, and loadUrl always works on a current tab,
 * creating a home tab when none exists.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvivo.browser.download_v2.DownloadListActivity;

import java.util.ArrayList;
import java.util.List;

import solrirel.org.windbell.controller.WindBellController;

/**
 * The browser's main controller: it owns the tabs, loads into the current tab what the address
 * bar, the home page and the menus ask for, and passes the rest on to the browser screen (ui).
 */
public class UiController {
    /** Set when a search from the locker opened the browser; the screen reads it once on the next page start. */
    public static boolean pageStartPending;
    public final Activity activity;
    public final TabController tabController;
    /** The browser screen; set by the activity once the screen is built. */
    public BrowserCallback ui;
    /** The hot-word bell over the browser screen. */
    public WindBellController windBellController;
    /** Speed mode is on: the option menu shows no ad. */
    public boolean speedModeEnabled;
    /** The option menu's ad; made when the menu first asks for it. */
    public AdManager menuAdManager;
    /** The current tab shows the home page, not its web page. */
    public boolean homePageVisible = true;
    /** The suggestion list may show a search ad. */
    public boolean suggestionAdEnabled;

    public UiController(Activity activity) {
        this.activity = activity;
        tabController = new TabController(this);
        windBellController = new WindBellController(activity, this);
        // Read only here; later changes to the setting reach showMenuAd only if speedModeEnabled
        // is assigned again.
        speedModeEnabled = BrowserSettings.getInstance(activity).speedModeEnabled;
    }

    public TabController getTabManager() {
        return tabController;
    }

    public boolean isIncognito() {
        // No current tab counts as not incognito.
        return tabController.currentTab != null && tabController.currentTab.incognito;
    }

    /** Makes tab current; null closes every tab and starts over on a new home tab. */
    public void setCurrentTab(BrowserTab tab) {
        if (tab == null) {
            // Each loop walks a copy, so closeTab can change the underlying list without breaking
            // the iteration.
            for (BrowserTab old : new ArrayList<>(tabController.normalTabs)) {
                tabController.closeTab(old);
            }
            for (BrowserTab old : new ArrayList<>(tabController.privateTabs)) {
                tabController.closeTab(old);
            }
            // Closing everything leaves no tab, so a fresh normal tab becomes current.
            tab = tabController.createTab(false);
        }
        tabController.setCurrentTab(tab);
    }

    private BrowserTab currentTab() {
        // Creates a normal tab and makes it current when there is none, so loading and home calls
        // never work on a null tab.
        if (tabController.currentTab == null) {
            tabController.setCurrentTab(tabController.createTab(false));
        }
        return tabController.currentTab;
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BrowserTab tab = currentTab();
        // Cleared on every load; searchKeyword sets it again afterwards, so a plain URL load
        // leaves no earlier query behind.
        tab.searchQuery = null;
        if (ui != null) {
            // The screen is told before the tab starts loading.
            ui.onPageLoadStarted();
        }
        tab.loadUrl(url);
    }

    /** Loads what was typed: an address as it is, anything else as a search. */
    public void loadInput(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        String url = UrlUtils.toUrl(input.trim());
        if (url == null) {
            searchKeyword(input.trim());
        } else {
            loadUrl(url);
        }
    }

    /** Searches for keyword with the search engine the user chose (AddressBarSuggestHelper). */
    public void searchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // loadUrl clears searchQuery, so the keyword has to be stored after it; currentTab()
        // returns the tab that loadUrl just used.
        loadUrl(AddressBarSuggestHelper.getInstance(activity).getSearchUrl(keyword));
        currentTab().searchQuery = keyword;
    }

    /** Opens url in a new tab; in the background the current tab stays on screen. */
    public void openInNewTab(String url, boolean incognito, boolean background, boolean fromExternal) {
        // At the cap the request is dropped without notice: no tab is created or shown.
        if (tabController.getTabCount() >= tabController.maxTabs) {
            return;
        }
        BrowserTab tab = tabController.createTab(incognito);
        if (!TextUtils.isEmpty(url)) {
            tab.loadUrl(url);
        }
        // A background tab still becomes current when there is no current tab.
        if (!background || tabController.currentTab == null) {
            tabController.setCurrentTab(tab);
        }
    }

    /** The home page of the current tab. */
    public void goHome() {
        BrowserTab tab = currentTab();
        // The tab loads its home page first, then the screen switches to its home view.
        tab.loadHomePage();
        if (ui != null) {
            ui.showHomePage();
        }
    }

    public void setHomePageVisible(boolean visible) {
        homePageVisible = visible;
    }

    /**
     * A back press that the screen left: a web page goes back to the home page, a second tab
     * closes. Returns false when nothing is left to go back to, and the activity finishes.
     */
    public boolean handleBackAction(int source) {
        BrowserTab tab = tabController.currentTab;
        if (tab == null) {
            return false;
        }
        // Order matters: a web page in any tab goes home first, so a tab is only closed from its
        // home page.
        if (!tab.isHomePage()) {
            goHome();
            return true;
        }
        if (tabController.getTabCount() > 1) {
            tabController.closeTab(tab);
            return true;
        }
        return false;
    }

    /** Closes the full-screen video. */
    public void dismissOverlay() {
        if (ui != null) {
            ui.hideCustomView();
        }
    }

    public void showToolbar(boolean show) {
        if (ui == null) {
            return;
        }
        if (show) {
            ui.showBottomBar();
        } else {
            ui.hideBottomBar();
        }
    }

    public void showDownloads() {
        activity.startActivity(new Intent(activity, DownloadListActivity.class));
    }

    public void reloadOrStop(boolean reload) {
        BrowserTab tab = currentTab();
        if (reload) {
            tab.reload();
        } else {
            // Stopping clears isLoading here; on a reload the flag is left to the tab.
            tab.webView.stopLoading();
            tab.isLoading = false;
        }
        if (ui != null) {
            ui.updateAddressBar(false);
        }
    }

    /** The address bar's text changed: the screen shows suggestions for it. */
    public void updateSuggestions(String query) {
        if (ui != null) {
            ui.onSearchInputChanged(query);
        }
    }

    /** The address bar took the focus: the screen shows its suggestions while the user types. */
    public void onAddressBarFocused() {
        if (ui != null) {
            ui.onAddressInputFocused();
        }
    }

    /** Typing was given up: the address bar shows the page again. */
    public void cancelInput() {
        if (ui != null) {
            ui.updateAddressBar(true);
        }
    }

    public void onInputSubmitted() {
        if (ui != null) {
            ui.updateAddressBar(true);
        }
    }

    public void showSearchEngineList() {
        if (ui != null) {
            ui.showSearchSuggestions();
        }
    }

    public void showMoreMenu() {
        if (ui != null) {
            ui.showAddressMenu();
        }
    }

    public void showSuggestionAd(AdResponse ad) {
        // While suggestion ads are disabled, the ad is dropped, not kept for later.
        if (ui != null && suggestionAdEnabled) {
            ui.setSuggestion(ad);
        }
    }

    public void setSuggestionAdEnabled(boolean enabled) {
        // The flag is kept even while ui is null, so later ads still follow it.
        suggestionAdEnabled = enabled;
        if (ui != null) {
            ui.setSearchAdVisible(enabled);
        }
    }

    public void addBookmark(String url, String title, Bitmap favicon) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("bookmark", 1);
        activity.getContentResolver().insert(BookmarkManager.BOOKMARKS_URI, values);
        if (ui != null) {
            ui.updateAddressBar(false);
        }
    }

    public void removeBookmark(String url, boolean all) {
        if (all) {
            BookmarkManager.getInstance().removeEntry(url);
        } else {
            BookmarkManager.getInstance().deleteBookmark(url);
        }
        if (ui != null) {
            ui.updateAddressBar(false);
        }
    }

    /** Adds the page to the privacy space's sites. */
    public void addPrivacySite(String url, String title, Bitmap favicon) {
        BookmarkManager.getInstance().addEntry(url, title, favicon, true);
    }

    /**
     * The option menu is going (the menu's listener, the activity, then hides it): its ad goes
     * with it, and on the home page the new home page, stilled while the menu showed, moves again.
     */
    public void onMenuDismiss() {
        // The ad goes before any home-page animation restarts.
        hideMenuAd();
        // Animations restart only for a BrowserHomeController that is on its home page and already
        // has a homePageView.
        if (ui instanceof BrowserHomeController && ui.isOnHomepage()
                && ((BrowserHomeController) ui).homePageView != null) {
            ((BrowserHomeController) ui).homePageView.startAnimations();
        }
    }

    /** The home search bar was tapped: the address bar takes the text and offers suggestions. */
    public void openSearch(String text) {
        // As the new home page's search box does: the address bar shows and takes the typing.
        if (ui instanceof BrowserHomeController && ((BrowserHomeController) ui).addressBar != null) {
            ((BrowserHomeController) ui).showAddressBarAndButtons();
            ((BrowserHomeController) ui).addressBar.focusWithHint("");
        }
        // The text is set and then passed on as changed input, so suggestions for it appear at
        // once.
        if (ui != null) {
            ui.setInputText2(text);
            ui.onSearchInputChanged(text);
        }
    }

    public void refreshHome() {
        if (ui != null) {
            ui.scrollHomeToTop();
        }
    }

    /** The speed-dial grid was edited: the removed sites leave the store and the screen stores the new order. */
    public void onEditFinished(List<HotSite> sites, List<HotSite> removedSites, boolean reordered, boolean removed) {
        // Removed sites leave the store before the screen hears of the change.
        for (HotSite site : removedSites) {
            HotSitesManager.getInstance(activity).removeSite(site);
        }
        if (ui != null) {
            ui.onHotSitesChanged(sites, removedSites, reordered, removed);
        }
    }

    /** The share sheet for the current page (the home page when it shows). */
    public void sharePage() {
        if (ui != null) {
            ui.shareHomepage();
        }
    }

    /**
     * The option menu's ad is asked for through the ad SDK, as the screen's other ads are; speed
     * mode, which the menu's listener calls the ad mode, goes without it.
     */
    public void showMenuAd() {
        // Speed mode skips the request entirely.
        if (speedModeEnabled) {
            return;
        }
        // One AdManager is created here and reused each time the menu opens again.
        if (menuAdManager == null) {
            menuAdManager = new AdManager(activity);
        }
        menuAdManager.load(new AdManager.AdRequest("SuperAI-Menu-Bar", true, null), false, null);
    }

    public void hideMenuAd() {
        // destroy runs only after a load has created adLoader; calling hideMenuAd before any
        // showMenuAd does nothing.
        if (menuAdManager != null && menuAdManager.adLoader != null) {
            menuAdManager.adLoader.destroy();
        }
    }
}
