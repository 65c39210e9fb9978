package com.selvivo.browser.cleananimation.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationActivityTest {

    private static BatteryOptimizationActivity scan() {
        // As the browser's option menu starts it, with no extras.
        BatteryOptimizationActivity activity = Robolectric.buildActivity(BatteryOptimizationActivity.class).setup().get();
        // Frame by frame, 7 s of the paused clock.
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static String text(BatteryOptimizationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scansToHundredAndShowsTheTimeGainedForTheBatteryLevel() {
        ShadowChoreographer.setPaused(true);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 99).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatteryOptimizationActivity activity = scan();

        assertEquals("100", text(activity, R.id.battery_optimization_percent));
        assertEquals(100, ((android.widget.ProgressBar) activity.findViewById(R.id.battery_optimization_progressBar)).getProgress());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cleaning_root_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_result_root_view).getVisibility());
        assertEquals(1f, activity.findViewById(R.id.battery_clean_result_container).getAlpha(), 0f);
        // Level 99 is folded to 9, which this device's settings turn into 61 min; less the 2-3 %
        // jitter that is 60 min, and a zero minute part is shown as 1.
        assertEquals("1h1min", text(activity, R.id.battery_clean_result_value));
        activity.findViewById(R.id.battery_optimization_close).performClick();
        assertTrue(activity.isFinishing());

        // A second scan within the minute with the same estimate shows the same time.
        assertEquals("1h1min", text(scan(), R.id.battery_clean_result_value));
    }
}
