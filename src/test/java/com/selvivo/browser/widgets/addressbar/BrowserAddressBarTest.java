package com.selvivo.browser.widgets.addressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddressPopupMenu;
import unnamed.BrowserCallback;
import unnamed.FreshBrowserDatabase;
import unnamed.BrowserDatabase;
import unnamed.BrowserSettings;
import unnamed.ContentQuery;
import unnamed.PrivacySettings;
import unnamed.SharedPrefsHelper;
import unnamed.UiController;

@RunWith(RobolectricTestRunner.class)
public class BrowserAddressBarTest {
    private Activity activity;
    private UiController controller;
    private BrowserAddressBar bar;

    @Before
    public void setUp() {
        FreshBrowserDatabase.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new UiController(activity);
        controller.ui = (BrowserCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BrowserCallback.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        controller.setCurrentTab(null);
        bar = new BrowserAddressBar(activity, null);
        bar.setUiController(controller);
        activity.setContentView(bar);
    }

    private void type(String text) {
        bar.addressInput.requestFocus();
        bar.addressInput.setText(text);
    }

    @Test
    public void aTypedSearchLoadsTheEngineAndIsOfferedAgainFromHistory() {
        type("robolectric cats");
        bar.addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals("https://www.google.com/search?q=robolectric%20cats",
                shadowOf(controller.getTabManager().getCurrentWebView()).getLastLoadedUrl());
        assertEquals("robolectric cats", controller.getTabManager().currentTab.searchQuery);
        try (Cursor history = ContentQuery.query(activity.getContentResolver(), "robo")) {
            assertTrue(history.moveToFirst());
            assertEquals("robolectric cats", history.getString(0));
        }
    }

    @Test
    public void theEnterKeySubmitsOnce() {
        type("enter key");
        bar.addressInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        bar.addressInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        try (Cursor history = ContentQuery.query(activity.getContentResolver(), "enter key")) {
            assertEquals(1, history.getCount());
        }
    }

    @Test
    public void aTypedAddressOpensTheSite() {
        type("example.com");
        bar.addressInput.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals("http://example.com", shadowOf(controller.getTabManager().getCurrentWebView()).getLastLoadedUrl());
        assertTrue(SharedPrefsHelper.getBoolean(activity, "sp_key_go_to_website", false));
    }

    @Test
    public void theBookmarkButtonBookmarksThePageAndTakesItBack() {
        controller.loadUrl("http://example.com/");
        bar.findViewById(R.id.address_bar_bookmark_btn).performClick();
        assertTrue(controller.getTabManager().currentTab.isBookmarked());

        bar.findViewById(R.id.address_bar_bookmark_btn).performClick();
        assertTrue(!controller.getTabManager().currentTab.isBookmarked());
    }

    @Test
    public void theMoreMenuOpensBookmarksForAResult() {
        AddressPopupMenu menu = new AddressPopupMenu(activity, false, controller, true);
        menu.activity = activity;
        menu.show(bar);
        menu.onClick(menu.createView().findViewById(R.id.menu_bookmark));
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookMarkAndHistoryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4097, started.requestCode);
    }

    @Test
    public void theSuggestionAdIsAskedForAtMostOncePerIntervalAndNotWithTheAdBlockOn() {
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        settings.lastSuggestionAdRequestTime = 0;
        // The stores are process-wide: set and read the preferences through the context they keep.
        android.content.Context stores = unnamed.SearchConfig.getInstance(activity).context;
        SharedPrefsHelper.putBoolean(stores, "sp_key_ad_block_enabled", true);
        type("");
        type("a");
        assertEquals(0, settings.lastSuggestionAdRequestTime);

        SharedPrefsHelper.putBoolean(stores, "sp_key_ad_block_enabled", false);
        type("");
        type("a");
        long asked = settings.lastSuggestionAdRequestTime;
        assertTrue(asked > 0);
        assertEquals(asked, SharedPrefsHelper.getLong(settings.context, "suggestion_ad_last_request_time", 0));
        ShadowLooper.idleMainLooper(); // the ad SDK stand-in has no fill

        settings.lastSuggestionAdRequestTime = asked - 1000; // a second later, well within the minute
        type("");
        type("b");
        assertEquals(asked - 1000, settings.lastSuggestionAdRequestTime);
    }

    @Test
    public void theMoreMenuHidesThePageInThePrivacySpaceAndTogglesSpeedMode() {
        PrivacySettings.getInstance(activity).password = "1235";
        controller.loadUrl("https://private.example/");
        AddressPopupMenu menu = new AddressPopupMenu(activity, true, controller, true);
        menu.activity = activity;

        menu.show(bar);
        menu.onClick(menu.createView().findViewById(R.id.add_privaty_site_btn));
        ShadowLooper.idleMainLooper();
        try (Cursor sites = BrowserDatabase.getInstance(activity).getReadableDatabase().query("privacy_sites",
                new String[]{"url"}, "url = ?", new String[]{"https://private.example/"}, null, null, null)) {
            assertEquals(1, sites.getCount());
        }

        boolean speed = BrowserSettings.getInstance(activity).speedModeEnabled;
        menu.show(bar);
        menu.onClick(menu.createView().findViewById(R.id.menu_quick_mode));
        assertEquals(!speed, BrowserSettings.getInstance(activity).speedModeEnabled);
        assertEquals(activity.getString(speed ? R.string.quick_mode_off_toast : R.string.quick_mode_on_toast), ShadowToast.getTextOfLatestToast());
    }
}
