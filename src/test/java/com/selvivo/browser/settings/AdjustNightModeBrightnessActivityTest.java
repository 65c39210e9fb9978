/*
 * Checks the night-mode brightness screen. The seek bar starts at the system brightness, and a
 * drag writes the chosen value to both the window and the system setting. The auto switch flips
 * the system brightness mode and disables or re-enables the bar. A light sensor is registered and
 * FeatureConfig's static instance cleared before the screen opens, and with that setup the
 * auto-brightness row is visible.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FeatureConfig;

@RunWith(RobolectricTestRunner.class)
public class AdjustNightModeBrightnessActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void draggedBrightnessAndAutoSwitchReachTheSystem() throws Exception {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ReflectionHelpers.setStaticField(FeatureConfig.class, "instance", null);
        // The system value 100 is what the bar's starting progress is checked against.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        AdjustNightModeBrightnessActivity activity = Robolectric.buildActivity(AdjustNightModeBrightnessActivity.class,
                new Intent(app, AdjustNightModeBrightnessActivity.class)).setup().get();
        SeekBar bar = activity.findViewById(R.id.seekbar);
        assertEquals(100, bar.getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auto_brightness_layout).getVisibility());

        // The drag helper comes from FontSizeSettingActivityTest; the result may land near 200
        // rather than on it, hence the tolerance of 2.
        FontSizeSettingActivityTest.drag(bar, 200);
        int chosen = bar.getProgress();
        assertEquals(200, chosen, 2);
        // Window brightness is the progress divided by 255, so a progress of 200 gives about
        // 0.784.
        assertEquals(chosen / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(chosen, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        View autoSwitch = activity.findViewById(R.id.auto_brightness_switch);
        autoSwitch.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Automatic mode disables the bar so it cannot fight the system.
        assertFalse(bar.isEnabled());

        autoSwitch.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(bar.isEnabled());
        // Returning to manual re-enables the bar and keeps the value dragged earlier.
        assertEquals(chosen, bar.getProgress());
    }
}
