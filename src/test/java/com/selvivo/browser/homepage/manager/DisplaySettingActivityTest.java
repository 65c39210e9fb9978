/*
 * Opens the display settings list, turns off the breaking-news card with a tap and checks the
 * change in three places: the row's switch, the settings object and default shared preferences. It
 * then reopens the screen to see that the change was kept. The settings object is a singleton, so
 * its static instance is cleared before each test and again before reopening; otherwise the cached
 * object would hide whether the value was stored.
 */
package com.selvivo.browser.homepage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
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
public class DisplaySettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSettings() {
        ReflectionHelpers.setStaticField(BrowserSettings.class, "instance", null);
    }

    private ListView open() {
        return Robolectric.buildActivity(DisplaySettingActivity.class, new Intent(app, DisplaySettingActivity.class))
                .setup().get().findViewById(R.id.display_setting_listview);
    }

    /**
     * getChildAt counts visible rows, so a row index matches the list position only while the list
     * shows its top rows; the rows used here are 0 to 2.
     */
    private boolean on(ListView list, int row) {
        return ((CompoundButton) list.getChildAt(row).findViewById(R.id.display_setting_checked)).isChecked();
    }

    @Test
    public void tappedCardSwitchesOffIsStoredAndShownAgain() {
        ListView list = open();
        assertEquals(app.getString(R.string.breaking_news),
                ((TextView) list.getChildAt(2).findViewById(R.id.display_setting_item_textView)).getText().toString());
        assertTrue(on(list, 2));

        // Clicks position 2 with id 2; the idle lets the posted update of the row's switch run
        // before it is read.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(on(list, 2));
        // Row 0 stays on, which shows that the tap changes only its own card.
        assertTrue(on(list, 0));
        assertFalse(BrowserSettings.getInstance(app).breakingNewsEnabled);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sp_key_show_break_news_view_setting", true));

        ReflectionHelpers.setStaticField(BrowserSettings.class, "instance", null);
        list = open();
        // The reopened screen has to read the value back from preferences, since the cached
        // settings were cleared first.
        assertFalse(on(list, 2));
        assertTrue(on(list, 1));
    }
}
