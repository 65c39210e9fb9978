/*
 * Follows the launcher entry from screen to screen: each screen starts from the intent the
 * previous one left, and if it finishes at once, its next started intent is taken. The first
 * launch passes through the splash before the browser. The second launch in the same test goes
 * straight to the browser, so the first pass leaves behind state that changes that choice.
 */
package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.saturn.splash.sdk.activity.SplashMainActivity;

/** The program's start: the launcher entry as the home screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppEnterActivityTest {

    /** Starts the screen that an intent names and returns the intent it starts in turn, if it finishes at once. */
    private static Intent run(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A screen that stays open ends the chain with null; a screen that finishes without
        // starting another also gives null, from getNextStartedActivity.
        if (!activity.isFinishing()) {
            System.out.println("Screen shown: " + screen.getName());
            return null;
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFirstLaunchShowsTheSplashThenLaterOnesGoStraightToTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppEnterActivity.class.getName(), launcher.getComponent().getClassName());

        Intent splash = run(launcher);
        assertEquals(SplashMainActivity.class.getName(), splash.getComponent().getClassName());
        Intent browser = run(splash);
        assertEquals(SuperBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser stays open, so the chain ends there.
        assertTrue(run(browser) == null);

        assertEquals(SuperBrowserActivity.class.getName(), run(launcher).getComponent().getClassName());
    }
}
