/*
 * Checks the flash settings screen. Tapping the first row, always on, marks only that row and
 * stores the value 2 under sp_key_flash_setting_option; row 0 therefore maps to the stored value
 * 2. BrowserSettings' static instance is then cleared and the screen rebuilt, and the stored
 * choice shows again with every other row unmarked.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BrowserSettings;

@RunWith(RobolectricTestRunner.class)
public class FlashSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSettings() {
        // Nulling the held settings instance makes each test start without a value left by
        // another.
        ReflectionHelpers.setStaticField(BrowserSettings.class, "instance", null);
    }

    private ListView open() {
        FlashSettingsActivity activity = Robolectric.buildActivity(FlashSettingsActivity.class,
                new Intent(app, FlashSettingsActivity.class)).setup().get();
        return activity.findViewById(R.id.flash_option);
    }

    private boolean checked(ListView list, int row) {
        // A row counts as checked when its select icon is visible.
        return list.getChildAt(row).findViewById(R.id.select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pickedOptionIsStoredAndShownAgain() {
        ListView list = open();
        assertEquals(app.getString(R.string.always_on),
                ((TextView) list.getChildAt(0).findViewById(R.id.flash_option_name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Idling lets the list redraw its rows before their marks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, checked(list, 0));
        assertEquals(false, checked(list, 1));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("sp_key_flash_setting_option", -1));

        // A new start of the app reads the stored option.
        ReflectionHelpers.setStaticField(BrowserSettings.class, "instance", null);
        list = open();
        // Row 0 stays marked after the rebuild, so the choice came from the stored preference
        // rather than from the discarded instance.
        assertEquals(true, checked(list, 0));
        assertEquals(false, checked(list, 1));
        assertEquals(false, checked(list, 2));
    }
}
