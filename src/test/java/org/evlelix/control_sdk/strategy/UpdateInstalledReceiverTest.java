/*
 * Checks that the package-replaced broadcast reads con_str.prop and restarts the time limit. The
 * file turns the limit on with an over-time value of 30. Right after the update, the limit must be
 * enabled and the over-time flag in ConStrPrefs must be false. After 31 more minutes of
 * main-looper time, the limit must be off and the flag set, so the limit has to run out within
 * that span.
 */
package org.evlelix.control_sdk.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import unnamed.ConStrPrefs;
import unnamed.ControlStrategyStore;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstalledReceiverTest {

    @Test
    public void anUpdateRestartsTheTimeLimitUntilItRunsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "con_str.prop"))) {
            out.write("control.strategy.time.enable=1\ncontrol.strategy.over.time=30\n");
        }
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // Runs the queued delivery so the receiver has acted before the first assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ControlStrategyStore.isTimeLimitEnabled(app));
        assertFalse(ConStrPrefs.getBoolean(app, "control_strategy_is_over_time"));

        // idleFor moves the fake clock forward and runs any main-looper work that falls due, so
        // the limit expires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.MINUTES);
        assertFalse(ControlStrategyStore.isTimeLimitEnabled(app));
        assertTrue(ConStrPrefs.getBoolean(app, "control_strategy_is_over_time"));
    }
}
