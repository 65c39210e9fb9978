/*
 * Tests the memory boost screen. A shadow ActivityManager lists four fake processes, reports
 * memory for each and records kill requests. clean opens the screen, waits for its background
 * work, then plays the animation on the paused clock. The first test checks which packages are
 * killed, the megabytes shown, and that only a home-key close-dialogs broadcast finishes the
 * screen. The second stores a recent boost time and expects no kills and the protected text.
 */
package com.selvivo.browser.cleananimation.turbine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanTurbineResultActivityTest.ShadowBoostActivityManager.class)
public class CleanTurbineResultActivityTest {

    /** Reports a PSS of pid KB for each process, and records the packages killed. */
    @Implements(ActivityManager.class)
    public static class ShadowBoostActivityManager extends ShadowActivityManager {
        /**
         * Static, so the test can read what the shadow instance recorded; setUp clears it because
         * it outlives each test.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // PSS is set to the pid, so a process's pid is also its size in KB.
                infos[i].otherPss = pids[i];
            }
            return infos;
        }

        @Override
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Records the request in call order instead of killing anything.
            killed.add(packageName);
        }
    }

    private Context app;

    @Before
    public void setUp() {
        // Held before the screen is built, so the animation advances only when clean moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        ShadowBoostActivityManager.killed.clear();
        app = RuntimeEnvironment.getApplication();
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // Of these, the two other-package processes with cached and service importance are killed;
        // the visible one and the app's own package are left.
        am.setProcesses(Arrays.asList(
                process("com.example.cached", 204800, RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.example.service", 102400, RunningAppProcessInfo.IMPORTANCE_SERVICE),
                process("com.example.visible", 409600, RunningAppProcessInfo.IMPORTANCE_VISIBLE),
                process(app.getPackageName(), 51200, RunningAppProcessInfo.IMPORTANCE_CACHED)));
    }

    private static RunningAppProcessInfo process(String pkg, int pssKb, int importance) {
        // The second argument is the pid, which getProcessMemoryInfo above also reports as PSS in
        // KB.
        RunningAppProcessInfo info = new RunningAppProcessInfo(pkg, pssKb, new String[]{pkg});
        info.importance = importance;
        return info;
    }

    /**
     * Lets the icon loading and the process sample finish on their threads with the clock held,
     * then plays 8 s of the animation frame by frame.
     */
    private static CleanTurbineResultActivity clean(boolean boosting) throws InterruptedException {
        // As the browser's option menu starts it, with no extras.
        CleanTurbineResultActivity activity = Robolectric.buildActivity(CleanTurbineResultActivity.class).setup().get();
        // Polls up to 500 times at 10 ms, about 5 s, so real sleeps let the worker threads finish
        // while the main looper runs what they post; boosting also waits until memorySize is set.
        for (int i = 0; i < 500 && (boosting && activity.memorySize == 0
                || !activity.layout.iconAnimationLayout.windmillRotateAnimator.isStarted()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 80 steps of 100 ms give the 8 s of animation.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static String text(CleanTurbineResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void killsTheBackgroundProcessesAndShowsTheMemoryFreedUntilHome() throws Exception {
        CleanTurbineResultActivity activity = clean(true);

        // Only the cached and service packages are killed, in process-list order.
        assertEquals(Arrays.asList("com.example.cached", "com.example.service"), ShadowBoostActivityManager.killed);
        // 204800 + 102400 KB = 307200 KB, which is 307200 / 1024 = 300, shown as 300MB.
        assertEquals("300MB", text(activity, R.id.clean_result_memory_title_text));
        assertEquals(app.getString(R.string.clean_turbine_result_summary_text),
                text(activity, R.id.clean_result_memory_summary_text));
        assertNotNull(activity.findViewById(R.id.card_root_view));
        assertEquals(1f, activity.findViewById(R.id.close_view).getAlpha(), 0f);

        // A "recentapps" reason leaves the screen open; only "homekey" finishes it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withinTheCoolDownKillsNothingAndShowsProtected() throws Exception {
        // A success 10 s ago falls inside the cool-down, so clean is called without waiting for
        // memorySize.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("sp_key_last_boost_success_time", System.currentTimeMillis() - 10000).commit();
        CleanTurbineResultActivity activity = clean(false);

        assertTrue(ShadowBoostActivityManager.killed.isEmpty());
        assertEquals("PROTECTED", text(activity, R.id.clean_result_memory_title_text));
        assertEquals(app.getString(R.string.clean_turbine_result_protect_summary_text),
                text(activity, R.id.clean_result_memory_summary_text));
    }
}
