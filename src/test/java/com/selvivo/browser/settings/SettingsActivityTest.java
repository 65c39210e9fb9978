/*
 * Drives the settings screen's rows and checks which app screens and system settings they start.
 * Link handling is faked through the shadow package manager: whichever package resolves a
 * browsable http view intent counts as the default, with "android" playing the system chooser. The
 * default browser tests follow the flow across a pause and a resume, because the screen checks the
 * default again on resume and toasts the outcome. Config singletons are cleared before each test
 * so each test's config files are read anew.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.adblock.AdBlockSettingActivity;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import unnamed.H5ConfigStore;
import unnamed.PrivacyPolicyConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshConfig() {
        // Each test has its own Application and files; the config singletons would keep the last one's.
        ReflectionHelpers.setStaticField(H5ConfigStore.class, "instance", null);
        ReflectionHelpers.setStaticField(PrivacyPolicyConfig.class, "instance", null);
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume the screen as
     * a trip to system settings would.
     */
    private ActivityController<SettingsActivity> start() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
    }

    /** Makes the package the handler of links ("android" is the system's chooser). */
    private void defaultBrowser(String pkg) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = pkg;
        handler.activityInfo.name = pkg + ".Main";
        // The same intent is rebuilt when the handler is removed in the first test; the two must
        // match for the removal to find the entry.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(link, handler);
    }

    @Test
    public void setDefaultRowOpensDefaultAppsAndTheGuideThenHidesOnceDefault() {
        // With only the chooser resolving links no browser is the default, so the set-default row
        // is shown.
        defaultBrowser("android");
        ActivityController<SettingsActivity> controller = start();
        SettingsActivity activity = controller.get();
        View row = activity.findViewById(R.id.settings_set_default);
        assertEquals(View.VISIBLE, row.getVisibility());

        row.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity consumes intents in the order they were started, so this call
        // takes the system screen and the next one the guide.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadow.getNextStartedActivity().getAction());
        // The guide intent is read only after idling 200 ms of main looper time, which runs any
        // posted or delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent guide = shadow.getNextStartedActivity();
        assertEquals(SetDefaultBrowserActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(13, guide.getIntExtra("guide_type", 0));
        assertEquals(6, guide.getIntExtra("from_source", 0));

        // The user picked this app in the system settings and comes back.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE), "android");
        // Once the chooser's entry is gone, the resumed screen counts this app as the default,
        // toasts success and hides the row.
        controller.pause().resume();
        assertEquals(app.getString(R.string.set_defalut_success_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void anotherDefaultBrowserIsClearedFirstAndAFailedClearIsToasted() {
        // Another package resolves links, so it counts as the current default browser.
        defaultBrowser("com.other.browser");
        ActivityController<SettingsActivity> controller = start();
        SettingsActivity activity = controller.get();
        View row = activity.findViewById(R.id.settings_set_default);
        ShadowActivity shadow = shadowOf(activity);
        // The first attempt opens the default apps, where the browser can be picked outright.
        row.performClick();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadow.getNextStartedActivity().getAction());
        // Coming back from the first attempt readies the screen for the second click, which takes
        // the clearing path.
        controller.pause().resume();

        row.performClick();
        Intent details = shadow.getNextStartedActivity();
        // The second attempt opens the other browser's app details page, addressed by a package
        // URI built from its package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.other.browser", details.getDataString());
        // The clear path is given 500 ms of looper time before its guide intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadow.getNextStartedActivity();
        assertEquals(SetDefaultBrowserActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(14, guide.getIntExtra("guide_type", 0));
        assertEquals(10, guide.getIntExtra("from_source", 0));

        // The other package still resolves links after the return, so the clear counts as failed
        // and a toast says so.
        controller.pause().resume();
        assertEquals(app.getString(R.string.set_default_browser_clear_default_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // The privacy policy address is written to this prop file before the screen starts, so the
        // config that builds the policy link reads it.
        File prop = new File(app.getFilesDir(), "browser_common_new.prop");
        try (FileWriter out = new FileWriter(prop)) {
            out.write("privacy.policy.url=https://example.com/privacy\n");
        }
        SettingsActivity activity = start().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.settings_privacy_policy).performClick();
        Intent policy = shadow.getNextStartedActivity();
        // The policy opens in the app's own browser activity as a view intent carrying the
        // configured address.
        assertEquals(SuperBrowserActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://example.com/privacy", policy.getDataString());

        activity.findViewById(R.id.settings_adblock_settings).performClick();
        assertEquals(AdBlockSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.settings_more).performClick();
        assertEquals(LockerSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.settings_privacy_box).performClick();
        assertEquals("com.selvivo.browser.privacy.ui.activity.PrivacyHomeActivity",
                shadow.getNextStartedActivity().getComponent().getClassName());

        // The back icon closes the settings screen.
        activity.findViewById(R.id.back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
