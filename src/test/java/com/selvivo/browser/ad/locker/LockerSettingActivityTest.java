/*
 * Checks that the locker setting row starts off, turns the lock screen on in ChargePrefs when
 * tapped, and shows as checked in a freshly opened activity.
 */
package com.selvivo.browser.ad.locker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.SuperBrowserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChargePrefs;

@RunWith(RobolectricTestRunner.class)
public class LockerSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SuperBrowserPreference open() {
        return Robolectric.buildActivity(LockerSettingActivity.class, new Intent(app, LockerSettingActivity.class))
                .setup().get().findViewById(R.id.locker_enabled);
    }

    @Test
    public void tapTurnsTheLockScreenOnAndItStaysOn() {
        SuperBrowserPreference row = open();
        assertFalse(row.isChecked());
        row.performClick();
        // The default passed is false, so true shows the tap wrote sl_enabled.
        assertTrue(ChargePrefs.getBoolean(app, "sl_enabled", false));
        // A new activity reads the stored value, proving it persists.
        assertTrue(open().isChecked());
    }
}
