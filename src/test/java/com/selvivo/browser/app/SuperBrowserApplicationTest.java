/*
 * Robolectric tests of the application object. For each process name, they check which services
 * onCreate starts and which global hooks it installs. Further tests cover the notification posted
 * when the UI is hidden, the mode that finishes non-browser screens, and the opt-in flag stored
 * through SharedPrefsProvider. startIn builds an application by hand, so onCreate can run several
 * times in one test under different process names. nextService pops from the one started-service
 * queue that every application object here shares.
 */
package com.selvivo.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lormetor.uninstall.AdService;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.settings.BrowserDataClearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrivel.PelriVel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;

import unnamed.NewsSdk;
import unnamed.PrivacyConfig;
import unnamed.SecurityCallbacks;
import unnamed.SharedPrefsProvider;
import unnamed.WebViewListeners;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserApplicationTest {

    /** Starts a new application object as Android does in the named process. */
    private static SuperBrowserApplication startIn(String process) throws Exception {
        // The process name must be set before onCreate runs, since startsToTheEndInEveryProcess
        // shows it choosing which services and hooks each start sets up.
        ShadowApplication.setProcessName(process);
        // Cleared first, so a non-null delegate after this call can only have been set by this
        // run, not by an earlier startIn.
        PelriVel.setShumengDelegate(null);
        SuperBrowserApplication app = new SuperBrowserApplication();
        // attach is not public, so it is called by reflection; it gives the new object a base
        // context before onCreate needs it.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        // Runs work that onCreate posted to the main looper, so everything it schedules is in
        // place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * Returns the oldest service start recorded by the shared shadow application and removes it;
     * null once the queue is empty.
     */
    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void startsToTheEndInEveryProcess() throws Exception {
        while (nextService() != null) ;
        // The loop above drained the starts left by the test application's own startup, so the
        // next pop belongs to this call.
        startIn("com.superai.lambda");
        assertEquals(CoreService.class.getName(), nextService().getComponent().getClassName());
        // Set only after the per-process part, so its presence shows onCreate ran to the end.
        assertEquals("MainBridge", PelriVel.getShumeng().getClass().getSimpleName());
        assertTrue(PrivacyConfig.getInstance().isLocked());

        // The core process starts CoreService and then AdService, in that order, as the two pops
        // show.
        startIn("com.superai.lambda:core");
        assertEquals(CoreService.class.getName(), nextService().getComponent().getClassName());
        assertEquals(AdService.class.getName(), nextService().getComponent().getClassName());
        assertNotNull(PelriVel.getShumeng());
        // The launcher hook installed during the core-process start opens the browser main
        // activity.
        SecurityCallbacks.launcher.launch();
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), launched.getComponent().getClassName());

        // The news process starts no service but still sets up the news counter and the delegate.
        startIn("com.superai.lambda:news");
        assertNull(nextService());
        assertNotNull(NewsSdk.getInstance().counter);
        assertNotNull(PelriVel.getShumeng());
    }

    @Test
    public void coreServiceRunsInTheCoreProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the process attribute of the manifest entry, which must match the name startIn
        // uses for the core process.
        String process = app.getPackageManager().getServiceInfo(new ComponentName(app, CoreService.class), 0).processName;
        assertEquals("com.superai.lambda:core", process);
    }

    @Test
    public void hiddenUiPostsTheClearNotificationWhoseTapOpensTheClearScreen() throws Exception {
        // Uses the application Robolectric already created, not startIn, so the notification goes
        // to that application's NotificationManager.
        SuperBrowserApplication app = (SuperBrowserApplication) RuntimeEnvironment.getApplication();
        SuperBrowserApplication.sNotifyEnabled = false;
        // With sNotifyEnabled false, TRIM_MEMORY_UI_HIDDEN is expected to post the notification
        // with id 1766.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getNotification(1766);
        assertNotNull(notification);

        // Sending the content intent fires it as a tap would; the idle then runs the activity
        // start it causes.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserDataClearActivity.class.getName(), opened.getComponent().getClassName());

        // Back in the browser from the launcher, the notice goes.
        Robolectric.buildActivity(SuperBrowserActivity.class, SuperBrowserActivityTest.browserIntent(app)).setup();
        assertNull(shadowOf(manager).getNotification(1766));
    }

    @Test
    public void finishOthersModeClosesEveryScreenButTheBrowser() {
        SuperBrowserApplication.sFinishOtherActivities = true;
        // Only create, start and resume are driven, so the finish must happen by resume.
        Activity other = Robolectric.buildActivity(com.selvivo.browser.shortcut.ShortcutEnterActivity.class).create().start().resume().get();
        assertTrue(other.isFinishing());
        // The browser activity is exempt from the mode and stays open.
        assertFalse(Robolectric.buildActivity(SuperBrowserActivity.class).setup().get().isFinishing());
        SuperBrowserApplication.sFinishOtherActivities = false;
    }

    @Test
    public void theEntranceOptInIsStoredThroughTheSharedPrefsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag reads false before the listener runs, so the true read after onStop shows that
        // the listener wrote it.
        assertFalse(SharedPrefsProvider.getBoolean(app, "sp.key.user.enable", "user_sdk_file"));
        // This one onStop call both stores the opt-in and opens the browser, as the checks below
        // show.
        WebViewListeners.listener.onStop();
        assertTrue(SharedPrefsProvider.getBoolean(app, "sp.key.user.enable", "user_sdk_file"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), browser.getComponent().getClassName());
    }
}
