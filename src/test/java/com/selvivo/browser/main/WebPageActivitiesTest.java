/*
 * Drives the browser's two full-page web activities under Robolectric, using shadow web views to
 * stand in for page events and record what gets loaded or reloaded. The game-page tests cover
 * loading the url extra, the network-error panel and its retry, and the night-mode script. The
 * video-page tests cover full-screen custom views, the back key, handing off to the browser when
 * the page was opened from the locker, and closing when no address is given. Two tests change
 * shared singletons (night mode, the config file) and undo the change before returning, so later
 * tests start from defaults.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selvivo.browser.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BrowserSettings;
import unnamed.H5ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivitiesTest {

    @Test
    public void theGamePageLoadsShowsItsErrorAndRetries() {
        // The activity reads its address from the "url" extra, and the assertion below checks that
        // this exact string is the first thing loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class)
                .putExtra("url", "https://games.example/h5").putExtra("from", 3);
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        WebView web = game.findViewById(R.id.h5_game_wv);
        assertEquals("https://games.example/h5", shadowOf(web).getLastLoadedUrl());

        // Error code -2 arrives through the web view client the activity installed, which is
        // enough to make the network-error panel visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://games.example/h5");
        View error = game.findViewById(R.id.network_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Retry both hides the panel and asks the web view to reload; either step alone would fail
        // one of the two assertions.
        error.findViewById(R.id.network_error_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(shadowOf(web).getReloadInvocations() > 0);
    }

    @Test
    public void inNightModeTheGamePageIsDarkened() {
        // nightMode lives on a process-wide settings instance, so the finally block resets it and
        // the flag cannot leak into other tests.
        BrowserSettings.getInstance(RuntimeEnvironment.getApplication()).nightMode = true;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class).putExtra("url", "https://games.example/h5");
            H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
            WebView web = game.findViewById(R.id.h5_game_wv);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Game");
            // Receiving a title is what triggers the darkening, and it shows up as a javascript:
            // load; only the scheme is checked, not the script.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        } finally {
            BrowserSettings.getInstance(RuntimeEnvironment.getApplication()).nightMode = false;
        }
    }

    @Test
    public void aVideoGoesFullScreenAndBackLeavesItFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenVideoUrlActivity.class)
                .putExtra("extra_video_url", "https://video.example/v/1");
        OpenVideoUrlActivity page = Robolectric.buildActivity(OpenVideoUrlActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://video.example/v/1", shadowOf(web).getLastLoadedUrl());

        // Any view passed to onShowCustomView becomes child 0 of video_container, which turns
        // visible; the callback is a no-op because nothing here needs the hidden notice.
        View video = new View(page);
        shadowOf(web).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
            }
        });
        View container = page.findViewById(R.id.video_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video, ((android.view.ViewGroup) container).getChildAt(0));

        // While a custom view is showing, back only hides the container and must not finish the
        // activity.
        page.onBackPressed();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void closingAVideoFromTheLockerOpensTheConfiguredPageInTheBrowser() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // The config store reads this prop file from the app's files directory, and reload() is
        // needed before the new key takes effect.
        File config = new File(app.getApplicationContext().getFilesDir(), "browser_common_new.prop");
        try (FileWriter out = new FileWriter(config)) {
            out.write("h5.video.url=https://video.example/home\n");
        }
        H5ConfigStore.getInstance(app).reload();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenVideoUrlActivity.class)
                .putExtra("extra_video_url", "https://video.example/v/1").putExtra("extra_from_source", "locker");
        ActivityController<OpenVideoUrlActivity> controller = Robolectric.buildActivity(OpenVideoUrlActivity.class, intent).setup();

        // With the locker source, back starts an ACTION_VIEW intent for the configured
        // h5.video.url, restricted to this app's own package.
        controller.get().onBackPressed();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://video.example/home", next.getDataString());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), next.getPackage());
        // Deleting the file and reloading returns the store to its defaults for later tests.
        config.delete();
        H5ConfigStore.getInstance(app).reload();
    }

    @Test
    public void aVideoPageWithoutAnAddressCloses() {
        // With no extra_video_url the activity finishes during setup and never loads anything.
        OpenVideoUrlActivity page = Robolectric.buildActivity(OpenVideoUrlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenVideoUrlActivity.class)).setup().get();
        assertTrue(page.isFinishing());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
