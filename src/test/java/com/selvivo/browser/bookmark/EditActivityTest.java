/*
 * Tests that the bookmark edit screen refuses bad input with a toast while staying open, and that
 * the back icon closes it with RESULT_CANCELED. type fills both fields and presses the save
 * button.
 */
package com.selvivo.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private EditActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("com.selvivo.browser.EDIT.name", "Example")
                .putExtra("com.selvivo.browser.EDIT.url", "http://example.com/");
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, String name, String url) {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_url)).setText(url);
        activity.findViewById(R.id.right_text).performClick();
    }

    @Test
    public void refusesAnEmptyOrPunctuatedNameAndAnEmptyUrl() {
        EditActivity activity = open();
        String invalid = activity.getString(R.string.toast_invalid_name);
        // Each case breaks one rule: a blank name, a name containing a slash, or a blank URL; all
        // three show the same toast.
        for (String[] input : new String[][]{{" ", "http://a.b/"}, {"A/B", "http://a.b/"}, {"Name", " "}}) {
            // Toasts are recorded across iterations, so the record is cleared to make each check
            // see only its own toast.
            ShadowToast.reset();
            type(activity, input[0], input[1]);
            assertEquals(invalid, ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // Back after refused input still sets no OK result, so the caller sees RESULT_CANCELED.
        activity.findViewById(R.id.back_icon).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
