/*
 * Checks that the font size screen's seek bar snaps a dragged value to a multiple of five. It also
 * checks that the screen writes the matching size to the default shared preferences, rescales the
 * preview text, and shows the stored value again when it is reopened. The drag helper turns a
 * progress value into a touch position and plays a down, move and up gesture, so the bar's own
 * touch handling does the snapping rather than a direct setProgress call.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontSizeSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private FontSizeSettingActivity open() {
        return Robolectric.buildActivity(FontSizeSettingActivity.class,
                new Intent(app, FontSizeSettingActivity.class)).setup().get();
    }

    /** Drags the thumb to the given progress and lets go, as a finger would. */
    static void drag(SeekBar bar, int progress) {
        // The pixel position is the left padding plus the track width (the width minus both
        // paddings) times progress over max. For example, a 200px track with max 100 puts progress
        // 58 at padding plus 116.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * (float) progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and one position, so the bar sees a press and a
        // release at a single spot with no travel between them.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            bar.dispatchTouchEvent(e);
            // Each obtained event goes back to the pool once it has been dispatched, since it is
            // not read again.
            e.recycle();
        }
    }

    @Test
    public void draggedSizeIsRoundedToFiveStoredAndShownAgain() {
        FontSizeSettingActivity activity = open();
        SeekBar bar = activity.findViewById(R.id.font_setting_bar);
        // With no stored size, the bar opens at 20.
        assertEquals(20, bar.getProgress());

        // 58 is not a multiple of five; the bar settles on 60, and the preference then holds 140
        // for that position.
        drag(bar, 58);
        assertEquals(60, bar.getProgress());
        assertEquals(140, PreferenceManager.getDefaultSharedPreferences(app).getInt("sp_key_new_font_size_setting", 0));
        // The preview text follows: 16sp scaled to 140%.
        TextView preview = activity.findViewById(R.id.font_setting_display);
        assertEquals(22f, preview.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // A second, fresh activity reads the stored preference, so its bar starts at 60 instead of
        // the 20 seen on the first open.
        assertEquals(60, ((SeekBar) open().findViewById(R.id.font_setting_bar)).getProgress());
    }
}
