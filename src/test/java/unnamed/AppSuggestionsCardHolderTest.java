/*
 * Checks the lock screen's recent-apps card. With usage access granted, it must list launchable
 * apps that have usage stats, show the most recent first, hold four apps while folded and five
 * when unfolded, and launch an app when tapped. Without usage access, it must show a guide that
 * opens the usage-access settings. Every test starts the lock screen through the LockScreenTest
 * helper and unlocks it afterwards, and install adds the fake packages and usage records the card
 * reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.locker.LockScreenTest;
import com.taldario.throne.card.usage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppSuggestionsCardHolderTest {
    /**
     * A shared helper that starts the core process and the lock screen, and unlocks it after each
     * test.
     */
    private final LockScreenTest lockScreen = new LockScreenTest();
    private Application app;

    @Before
    public void setUp() throws Exception {
        lockScreen.startInCoreProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        lockScreen.unlock();
    }

    /**
     * Installs a package with a label, optionally a launcher activity, and one daily usage record
     * whose last-used time is lastUsed.
     */
    private static void install(Application app, String packageName, String label, long lastUsed, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Only launchable packages get an activity with MAIN and LAUNCHER; the service package is
        // installed without one.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        long now = System.currentTimeMillis();
        // The record's window runs from 10 minutes ago (600000 ms) to 1 second ago, and only
        // lastUsed differs between the apps.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - 600000)
                        .setLastTimeStamp(now - 1000).setLastTimeUsed(lastUsed).build());
    }

    @Test
    public void theLockScreensCardShowsAppsUsedInTheLastHourFoldedToOneRow() throws Exception {
        // MODE_ALLOWED grants this app usage access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // App i was used i minutes ago, so App 1 is the most recent and App 5 the oldest.
        for (int i = 1; i <= 5; i++) {
            install(app, "com.example.app" + i, "App " + i, now - i * 60000, true);
        }
        // Used just now but not launchable; because the unfolded list holds 5 apps rather than 6,
        // this package must be left out.
        install(app, "com.example.service", "Service", now, false);

        View card = RecentCardHolderTest.card(app, R.id.throne_app_rv);
        RecyclerView apps = card.findViewById(R.id.throne_app_rv);
        // The list fills in asynchronously.
        NewsFeedServer.waitFor(() -> apps.getAdapter().getItemCount() > 0);
        // Folded to one row, the card shows 4 of the 5 apps; the selected state marks the fold
        // button as folded.
        assertEquals(4, apps.getAdapter().getItemCount());
        View fold = card.findViewById(R.id.img_app_fold);
        assertTrue(fold.isSelected());
        fold.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After unfolding, all 5 launchable apps appear.
        assertEquals(5, apps.getAdapter().getItemCount());
        View first = apps.getLayoutManager().findViewByPosition(0);
        assertEquals("App 1", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        ImageView icon = first.findViewById(R.id.img_app_icon);
        // Icons load asynchronously.
        NewsFeedServer.waitFor(() -> icon.getDrawable() != null);
        first.performClick();
        // Tapping an entry launches that package.
        assertEquals("com.example.app1", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutUsageAccessTheLockScreensCardGuidesToTheSettings() throws Exception {
        // MODE_DEFAULT leaves usage access ungranted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        View card = RecentCardHolderTest.card(app, R.id.ll_guide);
        View guide = card.findViewById(R.id.ll_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide takes the place of the app list.
        assertEquals(View.GONE, card.findViewById(R.id.throne_app_rv).getVisibility());
        guide.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
