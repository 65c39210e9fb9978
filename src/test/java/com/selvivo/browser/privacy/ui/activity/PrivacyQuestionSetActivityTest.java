/*
 * Tests the security-question screen, whose answer is a day, month and year. Open type 1 stores an
 * answer, and open type 2 checks a typed date against the stored one; on a match it opens the
 * pattern screen with set type 1. Each save call builds a fresh activity, fills the three fields
 * and taps save. The only state shared between calls is PrivacyConfig's stored answer and lock
 * flag, so in the first test the answer must be stored before the locked checks run.
 */
package com.selvivo.browser.privacy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrivacyConfig;

@RunWith(RobolectricTestRunner.class)
public class PrivacyQuestionSetActivityTest {

    /** Opens the screen with the open type, types the date and taps save. */
    private static PrivacyQuestionSetActivity save(int openType, String day, String month, String year) {
        // key_open_type chooses the mode: 1 saves the typed date, 2 verifies it.
        PrivacyQuestionSetActivity activity = Robolectric.buildActivity(PrivacyQuestionSetActivity.class,
                new Intent().putExtra("key_open_type", openType)).setup().get();
        ((EditText) activity.findViewById(R.id.day)).setText(day);
        ((EditText) activity.findViewById(R.id.month)).setText(month);
        ((EditText) activity.findViewById(R.id.year)).setText(year);
        activity.findViewById(R.id.right_image).performClick();
        return activity;
    }

    @Test
    public void theAnswerIsSetAndThenCheckedBeforeThePatternIsReset() {
        PrivacyConfig.setLocked(false);
        PrivacyQuestionSetActivity set = save(1, "15", "06", "1990");
        assertEquals(set.getString(R.string.privacy_set_privacy_question_saved_success), ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertFalse(PrivacyConfig.getQuestionAnswer().isEmpty());

        // The screen is locked before verifying. The date 16-06-1990 differs from the stored
        // 15-06-1990 by one day, and it gives the error toast, starts nothing and keeps the screen
        // open.
        PrivacyConfig.setLocked(true);
        PrivacyQuestionSetActivity wrong = save(2, "16", "06", "1990");
        assertEquals(wrong.getString(R.string.privacy_set_privacy_question_verify_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());

        PrivacyQuestionSetActivity right = save(2, "15", "06", "1990");
        Intent intent = shadowOf(right).getNextStartedActivity();
        assertEquals(PatternActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("key_pattern_set_type", 0));
        assertTrue(right.isFinishing());
    }

    @Test
    public void anIncompleteOrImpossibleDateIsRefused() {
        PrivacyConfig.setLocked(false);
        // Three refused dates: an empty month, 29 February in 2001 (not a leap year), and a
        // two-digit year. Each shows the format error and keeps the screen open, and the final
        // check proves none was stored.
        for (String[] date : new String[][]{{"15", "", "1990"}, {"29", "02", "2001"}, {"15", "06", "90"}}) {
            PrivacyQuestionSetActivity activity = save(1, date[0], date[1], date[2]);
            assertEquals(activity.getString(R.string.privacy_set_privacy_question_error_format_message), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        assertEquals("", PrivacyConfig.getQuestionAnswer());
    }

    @Test
    public void typingMovesOnFromDayToMonthToYear() {
        PrivacyConfig.setLocked(false);
        PrivacyQuestionSetActivity activity = Robolectric.buildActivity(PrivacyQuestionSetActivity.class,
                new Intent().putExtra("key_open_type", 1)).setup().get();
        EditText day = activity.findViewById(R.id.day);
        EditText month = activity.findViewById(R.id.month);
        // The day field takes focus on start, and its hint stays empty while it is focused; the
        // hint shows only once focus moves away.
        assertTrue(day.hasFocus());
        assertEquals("", day.getHint().toString());
        month.requestFocus();
        assertEquals(activity.getString(R.string.privacy_question_hint_day), day.getHint().toString());

        day.requestFocus();
        // A two-digit day moves focus to the month field. setText replaces rather than appends, so
        // the month is "1" and then "3". A lone "1" keeps focus, while a lone "3" moves it on to
        // the year.
        day.setText("15");
        assertTrue(month.hasFocus());
        assertEquals("", day.getHint().toString());
        month.setText("1");
        assertTrue(month.hasFocus());
        month.setText("3");
        assertTrue(((EditText) activity.findViewById(R.id.year)).hasFocus());
    }
}
