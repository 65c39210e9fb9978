/*
 * Checks that ad blocking starts on, that a tap unchecks the row and writes false to the default
 * shared preferences, and that a newly opened activity shows it off.
 */
package com.selvivo.browser.adblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.SuperBrowserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBlockSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SuperBrowserPreference open() {
        return Robolectric.buildActivity(AdBlockSettingActivity.class, new Intent(app, AdBlockSettingActivity.class))
                .setup().get().findViewById(R.id.adblock_enabled);
    }

    @Test
    public void tapTurnsAdBlockOffAndItStaysOff() {
        SuperBrowserPreference row = open();
        assertTrue(row.isChecked());
        row.performClick();
        assertFalse(row.isChecked());
        // The default passed is true, so false proves the preference was written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sp_key_ad_block_enabled", true));
        // A second activity shows the stored value rather than the initial on state.
        assertFalse(open().isChecked());
    }
}
