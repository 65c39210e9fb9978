/*
 * Covers the news details screen against a local feed server with three stories, started before
 * and stopped after each test. The open helper launches the screen with an article URL, a title,
 * an apus_news_c_t value and a from value. A from value of 1 is what the news list sends, and 0 is
 * used for the other cases. Tests drive the web view through its shadowed clients, calling the
 * page finished, error, URL override and custom view callbacks directly. They fake the network
 * type through the shadow connectivity manager to reach the 2G image policy.
 */
package com.selvivo.nativenews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.launcher.snsshare.SnsShareDialogActivity;
import com.selvivo.nativenews.widget.NewsWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import unnamed.NewsFeedServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsFeedServer server;

    @Before
    public void serve() throws Exception {
        server = new NewsFeedServer(app, 3);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each call builds a new activity with the same extras, so a second open sees state stored by
     * the first, such as the favourite.
     */
    private NewsDetailsActivity open(int from) {
        Intent intent = new Intent(app, NewsDetailsActivity.class)
                .putExtra("apus_news_details_url", server.base + "/article.html")
                .putExtra("apus_news_c_t", 42L)
                .putExtra("apus_news_title", "Local article")
                .putExtra("apus_news_from", from);
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    private static int imageOf(View view) {
        // Robolectric records the resource id a drawable was created from, so icon state is
        // checked without comparing bitmaps.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheArticleWithMoreNewsAndSharesAndKeepsItAsFavourite() throws Exception {
        NewsDetailsActivity activity = open(0);
        NewsWebView web = activity.findViewById(R.id.news_webview);
        // The article loads during setup, and the more news section stays hidden until the page
        // reports it has finished.
        assertEquals(server.base + "/article.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.news_detail_other_content).getVisibility());

        // Calling onPageFinished by hand starts the related news request, as a real page load
        // would.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.base + "/article.html");
        ListView more = activity.findViewById(R.id.more_news_listview);
        waitFor(() -> more.getAdapter() != null && more.getAdapter().getCount() == 3);
        // The feed request asks for five stories and carries the article's title; the server has
        // only three to return.
        assertTrue(server.lastFeedQuery.contains("count=5") && server.lastFeedQuery.contains("title=Local article"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_detail_other_content).getVisibility());
        // Row 1 is built straight from the adapter; it is used for the text check and later for
        // the item click.
        View row = more.getAdapter().getView(1, null, more);
        assertEquals("Story 2", ((TextView) row.findViewById(R.id.more_news_title)).getText().toString());

        activity.findViewById(R.id.news_nav_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnsShareDialogActivity.class.getName(), share.getComponent().getClassName());
        // The share message is the title, one space, then the article URL.
        String message = "Local article " + server.base + "/article.html";
        assertEquals(message, share.getStringExtra("extra_sns_message"));
        // The share dialog is run with the same intent to check that it hands the message to a
        // system chooser as EXTRA_TEXT and then finishes.
        SnsShareDialogActivity dialog = Robolectric.buildActivity(SnsShareDialogActivity.class, share).setup().get();
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(dialog.isFinishing());

        View favorite = activity.findViewById(R.id.news_nav_favorite);
        assertEquals(R.drawable.favorite_btn_off, imageOf(favorite));
        favorite.performClick();
        assertEquals(R.drawable.bookmark_icon_active, imageOf(favorite));
        // A fresh screen for the same article shows the stored favourite; waitFor polls because
        // the icon may update after setup returns.
        View reopened = open(0).findViewById(R.id.news_nav_favorite);
        waitFor(() -> imageOf(reopened) == R.drawable.bookmark_icon_active);

        // Clicking the related story at position 1 opens it with from value 3 and hides the more
        // news section again.
        more.performItemClick(row, 1, 2);
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.base + "/story2.html", related.getStringExtra("apus_news_details_url"));
        assertEquals(3, related.getIntExtra("apus_news_from", -1));
        assertEquals(View.GONE, activity.findViewById(R.id.news_detail_other_content).getVisibility());
    }

    @Test
    public void settingsPanelOpensOnMenuAndTurnsImagesOffOn2g() {
        // EDGE on a mobile connection is a 2G network type, which brings the 2G image setting into
        // force.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        NewsDetailsActivity activity = open(0);
        NewsWebView web = activity.findViewById(R.id.news_webview);
        View panel = activity.findViewById(R.id.news_settings_view);
        View menu = activity.findViewById(R.id.news_nav_menu);

        menu.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel is open, the menu button shows the cancel icon.
        assertEquals(org.uma.R.drawable.cancel, imageOf(menu));
        ((CheckBox) activity.findViewById(R.id.news_settings_images)).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sp_key_use_img_in_2g", true));
        assertFalse(web.getSettings().getLoadsImagesAutomatically());

        // Back is consumed while the panel is open; the panel is checked as gone after 500 ms of
        // looper time have been idled, and the screen stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.drawable.menu_icon, imageOf(menu));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anErrorShowsRetryWhichReloadsWithTheNetworksImagePolicy() {
        // The preference is false before the screen opens, so the web view starts with images off
        // on the GPRS network.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sp_key_use_img_in_2g", false).commit();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true, NetworkInfo.State.CONNECTED));
        NewsDetailsActivity activity = open(0);
        NewsWebView web = activity.findViewById(R.id.news_webview);
        assertFalse(web.getSettings().getLoadsImagesAutomatically());
        View error = activity.findViewById(R.id.network_link_error_view);
        View page = activity.findViewById(R.id.news_scrollview);

        // Error -10, passed as an unsupported scheme, leaves the error view hidden; error -2, a
        // host lookup failure, shows it and hides the page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -10, "unsupported", server.base + "/article.html");
        assertEquals(View.INVISIBLE, error.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", server.base + "/article.html");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, page.getVisibility());

        // Switching to Wi-Fi before the retry lets the reload apply the Wi-Fi image policy, which
        // turns images back on.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After the override, retry loads the overridden URL rather than the original article.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.base + "/other.html");
        activity.findViewById(R.id.network_error_retry).performClick();
        assertEquals(server.base + "/other.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getLoadsImagesAutomatically());
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void playsVideoFullScreenUntilBack() {
        NewsDetailsActivity activity = open(0);
        NewsWebView web = activity.findViewById(R.id.news_webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        FrameLayout container = activity.findViewById(R.id.video_container);
        View video = new View(activity);
        boolean[] refused = {false};
        // The first custom view is shown; a second one, offered while the first is on screen, is
        // refused through its callback.
        chrome.onShowCustomView(video, () -> { });
        chrome.onShowCustomView(new View(activity), () -> refused[0] = true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video, container.getChildAt(0));
        assertTrue(refused[0]);
        // Full screen video asks for sensor landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // Back leaves full screen, empties the video container, drops the orientation request and
        // reloads the page once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void openedFromTheListItReturnsToTheListButHomeGoesToTheBrowser() {
        NewsDetailsActivity activity = open(1);
        // An article opened from the list cannot be made a favourite.
        assertFalse(activity.findViewById(R.id.news_nav_favorite).isEnabled());
        activity.findViewById(R.id.news_nav_back).performClick();
        assertTrue(activity.isFinishing());
        // Back from a list-opened article returns to the news list and finishes this screen.
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        NewsDetailsActivity again = open(1);
        again.findViewById(R.id.news_nav_home).performClick();
        assertEquals(SuperBrowserActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Home starts the browser and nothing else is queued after it.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
