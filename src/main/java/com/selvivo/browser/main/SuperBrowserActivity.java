/*
 * Each launch is counted in the settings before the controllers are built. The screen is given to
 * the controller through uiController.ui only once both exist, and the current tab is set to null
 * before the launch intent is handled. Later intents take the same path through handleIntent.
 * Results 4097 and 4104 get their own handling here, and then every result is also passed on to
 * the screen.
 */
package com.selvivo.browser.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import unnamed.BrowserHomeController;
import unnamed.BrowserSettings;
import unnamed.HotSitesManager;
import unnamed.OptionMenuFragment;
import unnamed.SharedPrefsHelper;
import unnamed.UiController;

/**
 * The main browser screen. It builds the browser's controller (UiController, which owns the tabs)
 * and the screen (BrowserHomeController, which inflates itself into this activity), opens the
 * home page or the URL of a VIEW intent, and hands the screen its life cycle, the back key,
 * activity results, orientation changes and the option menu's night-mode and speed-mode switches.
 * A FragmentActivity, for the hot board's pages.
 */
public class SuperBrowserActivity extends FragmentActivity implements OptionMenuFragment.OptionMenuListener {
    public static int n;
    /** Where the browser was opened from: 1 the locker, 2 the home page, 3 the notification. */
    public static int launchSource;

    UiController uiController;
    BrowserHomeController browserController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserSettings settings = BrowserSettings.getInstance(this);
        settings.addLaunch();
        uiController = new UiController(this);
        Intent intent = getIntent();
        // The third argument is true for a plain launch, when the intent carries no data to open.
        browserController = new BrowserHomeController(this, uiController, intent == null || intent.getData() == null,
                settings.nightMode);
        // Links the controller back to the screen; callers such as the speed dial's long press
        // reach the screen through ui.
        uiController.ui = browserController;
        uiController.setCurrentTab(null);
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A VIEW intent loads its URL: in an incognito tab with load_in_incognito, in a new tab
     * unless load_in_current.
     */
    void handleIntent(Intent intent) {
        // SearchLauncher's clipboard search: the copied words are searched.
        if (intent != null && TextUtils.equals(intent.getAction(), "com.selvivo.browser.CLIPBOARD_SEARCH")) {
            uiController.searchKeyword(intent.getStringExtra("query"));
            // The early return means a clipboard search never also loads the intent's data.
            return;
        }
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return;
        }
        String url = data.toString();
        // The extras are checked in order, so load_in_incognito wins. load_in_current defaults to
        // true, so with neither extra the url loads in the current tab, and with load_in_current
        // false it opens in a new normal tab.
        if (intent.getBooleanExtra("load_in_incognito", false)) {
            uiController.openInNewTab(url, true, false, true);
        } else if (intent.getBooleanExtra("load_in_current", true)) {
            uiController.loadUrl(url);
        } else {
            uiController.openInNewTab(url, false, false, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen resumes and is shown after the activity's own resume; pausing reverses this,
        // running onPause and then onHide before super.onPause.
        browserController.onResume();
        browserController.onShow();
        // The home tab opens on the new home page (its search box, top sites and hot sites).
        if (uiController.tabController.currentTab != null && uiController.tabController.currentTab.isHomePage()) {
            browserController.homePageView.showHomePage();
        }
    }

    @Override
    protected void onPause() {
        browserController.onPause();
        browserController.onHide();
        super.onPause();
    }

    @Override
    protected void onStop() {
        browserController.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        browserController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // onBackPressed returns false when the screen did not use the key. super.onBackPressed is
        // never called, so onFinish decides what happens instead.
        if (!browserController.onBackPressed()) {
            browserController.onFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097: the bookmarks and history screen changed something, so the page is shown anew.
        if (requestCode == 4097 && resultCode == RESULT_OK && uiController.tabController.currentTab != null) {
            uiController.tabController.currentTab.reload();
        }
        // 4104: the top-site screen added a site, which joins the home page's sites.
        if (requestCode == 4104 && resultCode == RESULT_OK && data != null) {
            // An empty or missing title falls back to the url, so the site is named by its
            // address.
            String url = data.getStringExtra("extra_data_top_site_url");
            String title = data.getStringExtra("extra_data_top_site_title");
            HotSitesManager.getInstance(this).addSite(TextUtils.isEmpty(title) ? url : title, url, null, -1, false, null, null);
        }
        // Every result, including 4097 and 4104 after their own handling, still reaches the
        // screen.
        browserController.onHomeEvent(requestCode, resultCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The value passed is true in every orientation but landscape.
        browserController.onNightModeChanged(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    /** The menu's speed-mode switch. */
    @Override
    public void onAdModeChanged(boolean speedMode) {
        browserController.setSpeedMode(speedMode);
    }

    /** The menu's night-mode item: the theme switches with its animation. */
    @Override
    public void onMenuClosed() {
        BrowserSettings settings = BrowserSettings.getInstance(this);
        // Each call flips night mode, saves it under sp_key_night_mode, and then applies it to the
        // screen, so the setting and the stored value stay in step.
        settings.nightMode = !settings.nightMode;
        SharedPrefsHelper.putBoolean(this, "sp_key_night_mode", settings.nightMode);
        browserController.setNightMode(settings.nightMode);
    }

    @Override
    public void onMenuHidden() {
        browserController.hideMainMenu();
    }

    /** An item opened another screen; the menu closes by itself. */
    @Override
    public void onMenuShown() {
    }

    /** The page dims behind the open menu. */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // The menu's visibility is passed straight on.
        browserController.animateHomeFade(visible);
    }
}
