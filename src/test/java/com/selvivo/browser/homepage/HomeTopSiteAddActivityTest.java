/*
 * Tests the screen that picks a site for the home page. Suggestions come from visited history on
 * work threads, and typing filters them. Tapping one finishes with its URL and title as the
 * result. The keyboard bar inserts address parts at the cursor. settle polls with real sleeps
 * because the suggestion answers come from other threads.
 */
package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.BookmarkManager;
import unnamed.FreshBrowserDatabase;

@RunWith(RobolectricTestRunner.class)
public class HomeTopSiteAddActivityTest {

    @org.junit.Before
    public void setUp() {
        // Resets the database so only the visit stored by the test can be suggested.
        FreshBrowserDatabase.reset();
    }

    /** Lets the work threads answer and runs what they posted to the screen. */
    private static void settle(ListView list, int expected) throws InterruptedException {
        // Stops once the count matches or after 100 tries of 20 ms, about 2 s; a miss then fails
        // the assert that follows.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTypedAddressIsCompletedFromHistoryAndReturned() throws Exception {
        ContentValues visit = new ContentValues();
        visit.put("url", "https://www.example.org/");
        visit.put("title", "Example");
        visit.put("visite", 3);
        // Stored through the bookmarks URI with a visite count; with the input empty, it is listed
        // as the one suggestion.
        RuntimeEnvironment.getApplication().getContentResolver().insert(BookmarkManager.BOOKMARKS_URI, visit);

        HomeTopSiteAddActivity screen = Robolectric.buildActivity(HomeTopSiteAddActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.suggestion_listview);
        settle(list, 1);
        assertEquals(1, list.getAdapter().getCount());

        EditText input = screen.findViewById(R.id.address_input);
        input.setText("nothing-like-it");
        settle(list, 0);
        assertEquals(0, list.getAdapter().getCount());
        input.setText("exam");
        settle(list, 1);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the visited URL and its title under these two extra keys.
        assertEquals("https://www.example.org/", shadow.getResultIntent().getStringExtra("extra_data_top_site_url"));
        assertEquals("Example", shadow.getResultIntent().getStringExtra("extra_data_top_site_title"));
    }

    @Test
    public void theKeyboardBarCompletesTheAddress() {
        HomeTopSiteAddActivity screen = Robolectric.buildActivity(HomeTopSiteAddActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.address_input);
        input.setText("ww");
        // Puts the cursor after the typed "ww", where the bar inserts.
        input.setSelection(2);
        android.view.ViewGroup bar = screen.findViewById(R.id.recommend_view);
        bar.getChildAt(1).performClick(); // "www."
        bar.getChildAt(4).performClick(); // ".com", whose dot is already typed
        assertEquals("www.com", input.getText().toString());
    }
}
