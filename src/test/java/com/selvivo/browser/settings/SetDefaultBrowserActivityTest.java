/*
 * Launches the default browser guide with guide_type and from_source extras and checks which guide
 * layout each type shows, and that the guide's action button closes the screen. Type 13 shows the
 * set-default guide, whose second step names the app. Type 14 shows the clear guide with both
 * set-default views hidden. These are the same pairs the settings screen sends in
 * SettingsActivityTest.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetDefaultBrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity through create, start and resume, so the extras are read as
     * on a real launch.
     */
    private SetDefaultBrowserActivity start(int guideType, int fromSource) {
        Intent intent = new Intent(app, SetDefaultBrowserActivity.class)
                .putExtra("guide_type", guideType).putExtra("from_source", fromSource);
        return Robolectric.buildActivity(SetDefaultBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void setGuideNamesTheAppAndClosesOnGoToSettings() {
        SetDefaultBrowserActivity activity = start(13, 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_browser_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clear_default_browser).getVisibility());
        String step2 = ((TextView) activity.findViewById(R.id.set_default_second)).getText().toString();
        // Passing step2 as the failure message prints the actual text if the app name is missing
        // from it.
        assertTrue(step2, step2.contains(app.getString(R.string.app_name)));

        // The guide finishes itself once its button sends the user on to the system settings.
        activity.findViewById(R.id.tv_goto_setting).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherGuideTypeShowsTheClearGuide() {
        SetDefaultBrowserActivity activity = start(14, 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_default_browser).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.default_browser_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.default_browser_view_2).getVisibility());

        // The clear guide's own button ends the screen in the same way.
        activity.findViewById(R.id.tv_goto_clear).performClick();
        assertTrue(activity.isFinishing());
    }
}
