/*
 * Checks the offline reader end to end: a page is saved through the content provider, opened from
 * the list screen, and shown in the reader with night mode on. The reader is built from the intent
 * the list actually started, so the url extra format is shared between the two screens. Back goes
 * through web history first and leaves the reader only when there is nothing left to go back to.
 */
package com.selvivo.browser.offlinereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.selvivo.browser.R;
import com.selvivo.browser.webview.SuperBrowserWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.BrowserSettings;

@RunWith(RobolectricTestRunner.class)
public class OfflineReaderActivityTest {

    @After
    public void tearDown() {
        // Night mode is a global flag that the test turns on, so it is reset after every test,
        // including failing ones.
        BrowserSettings.getInstance(RuntimeEnvironment.getApplication()).nightMode = false;
    }

    @Test
    public void showsTheSavedPageInNightModeAndLeavesOnBackFromIt() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The table is cleared first so that the single saved page sits at row 0 when it is
        // clicked below.
        resolver.delete(OfflineReaderListActivityTest.PAGES, null, null);
        OfflineReaderListActivityTest.savePage(resolver, "News", "http://example.com/news", "/sdcard/news.mht");
        BrowserSettings.getInstance(RuntimeEnvironment.getApplication()).nightMode = true;
        OfflineReaderListActivity list = Robolectric.setupActivity(OfflineReaderListActivity.class);
        // Running pending main-looper work lets the list fill before the click; without it there
        // is no row 0 to click.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) list.findViewById(R.id.bookmark_list)).performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();

        OfflineReaderActivity reader = Robolectric.buildActivity(OfflineReaderActivity.class, open).setup().get();
        SuperBrowserWebView webView = reader.findViewById(R.id.h5_game_wv);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///sdcard/news.mht", shadow.getLastLoadedUrl());
        // Night mode gives the reader web view an opaque black background, 0xff000000.
        assertEquals(0xff000000, shadow.getBackgroundColor());

        // A link followed from the saved page: back returns to the page, then leaves the reader.
        shadow.pushEntryToHistory("file:///sdcard/news.mht");
        shadow.pushEntryToHistory("http://example.com/next");
        reader.onBackPressed();
        // With two history entries, the first back calls goBack exactly once and keeps the reader
        // open; the second back finishes it.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        shadow.getWebChromeClient().onReceivedTitle(webView, "News");
        // As on the game page, receiving a title in night mode injects a javascript: load.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
    }
}
