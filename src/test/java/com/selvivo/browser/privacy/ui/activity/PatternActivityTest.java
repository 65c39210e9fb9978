/*
 * Covers the privacy space's pattern lock. A helper turns dot numbers into a touch gesture on
 * PatternView, and another reads the hint text that reports each outcome. Every test starts with
 * an empty stored password, which counts as no pattern set. The tests then follow that state
 * through opening the space, setting a new pattern twice, and checking a wrong and a right
 * pattern, using PrivacyConfig.isLocked and the next started activity.
 */
package com.selvivo.browser.privacy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.privacy.ui.widget.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyProvider;
import unnamed.PrivacyConfig;
import unnamed.PrivacySettings;

@RunWith(RobolectricTestRunner.class)
public class PatternActivityTest {
    private PrivacySettings settings;

    @Before
    public void setUp() {
        settings = PrivacySettings.getInstance(RuntimeEnvironment.getApplication());
        // An empty password makes the activity ask for a new pattern instead of checking one.
        settings.password = "";
    }

    /** Drags a finger over adjacent dots (numbered 0 to 8 row by row) and lifts it. */
    static void draw(PatternActivity activity, int... dots) {
        PatternView view = activity.findViewById(R.id.pattern_view);
        // Each dot is hit at its cell centre, ((d % 3) + 0.5) * w by ((d / 3) + 0.5) * h; dot 5,
        // for example, is column 2, row 1, so the touch lands at (2.5w, 1.5h).
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (dots[i] % 3 + 0.5f) * w, (dots[i] / 3 + 0.5f) * h, 0));
        }
        // The lift ends the gesture; its coordinates are not used to pick a dot.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static PatternActivity open() {
        PatternActivity activity = Robolectric.buildActivity(PatternActivity.class, new Intent()).setup().get();
        // Running queued main-looper work lets the activity finish setting up its hint and pattern
        // view before anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String hint(PatternActivity activity) {
        return ((TextView) activity.findViewById(R.id.pattern_hint)).getText().toString();
    }

    @Test
    public void enteringTheLockedSpaceAsksForThePattern() {
        PrivacyHomeActivity home = Robolectric.buildActivity(PrivacyHomeActivity.class, new Intent()).setup().get();

        assertTrue(PrivacyConfig.isLocked());
        // While the space is locked, the home screen finishes at once and starts PatternActivity.
        assertTrue(home.isFinishing());
        assertEquals(PatternActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPatternIsDrawnTwiceAndThenOpensTheSpace() {
        PatternActivity activity = open();
        assertEquals(activity.getString(R.string.pattern_draw_new), hint(activity));

        draw(activity, 0, 1, 2);
        // Three dots are rejected as too short. The next two four-dot patterns differ, so the
        // result is a mismatch and nothing is stored.
        assertEquals(activity.getString(R.string.pattern_too_short), hint(activity));
        draw(activity, 0, 1, 2, 5);
        draw(activity, 3, 4, 5, 8);
        assertEquals(activity.getString(R.string.pattern_mismatch), hint(activity));
        assertEquals("", settings.password);

        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 1, 2, 5);
        // Two matching draws store the digest of the dot string "0125", unlock the space and start
        // the home screen.
        assertEquals(KeyProvider.digest("0125"), settings.password);
        assertFalse(PrivacyConfig.isLocked());
        assertEquals(PrivacyHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPatternIsRefused() {
        // A stored digest makes the activity check the drawn pattern instead of asking for a new
        // one.
        settings.password = KeyProvider.digest("0125");
        PatternActivity activity = open();

        draw(activity, 3, 4, 5, 8);
        assertEquals(activity.getString(R.string.pattern_wrong), hint(activity));
        assertTrue(PrivacyConfig.isLocked());
        // A wrong pattern only changes the hint: the space stays locked and no activity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        draw(activity, 0, 1, 2, 5);
        assertFalse(PrivacyConfig.isLocked());
        assertTrue(activity.isFinishing());
        assertEquals(PrivacyHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
