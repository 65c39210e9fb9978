/*
 * Checks the path a home screen shortcut takes into the app. The shortcut entry activity must be
 * exported, and when started with a page address as its data it forwards that address to the
 * browser activity as a view intent and finishes.
 */
package com.selvivo.browser.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutEnterActivityTest {

    /** The home screen starts the shortcut's entry, which hands the address to the browser. */
    @Test
    public void aHomeScreenShortcutOpensItsAddressInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName entry = new ComponentName(app, ShortcutEnterActivity.class);
        // Reads the entry's manifest record through the package manager; flag 0 asks for no extra
        // metadata.
        ActivityInfo info = app.getPackageManager().getActivityInfo(entry, 0);
        // The launcher is another app: the entry must be open to it.
        assertTrue(info.exported);

        // The intent names the entry directly and carries the page as data, as a pinned shortcut's
        // intent would.
        Intent shortcut = new Intent().setComponent(entry).setData(Uri.parse("https://example.org/page"));
        ShortcutEnterActivity screen = Robolectric.buildActivity(ShortcutEnterActivity.class, shortcut).setup().get();
        // By the end of setup the entry is already finishing, after starting the browser.
        assertTrue(screen.isFinishing());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/page", browser.getDataString());
    }
}
