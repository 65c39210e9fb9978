/*
 * Checks that BookmarkContentFilter suggests saved searches whose text starts with the typed text.
 * The searches are inserted through the browser provider's search_record URI, and results arrive
 * through BrowserSuggestFilterTest's listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkContentFilterTest {
    @Before
    public void freshDatabase() {
        // Each test starts from an empty browser database.
        FreshBrowserDatabase.reset();
    }

    @Test
    public void suggestsSavedSearchesStartingWithTheTypedText() throws Exception {
        // Two of the three records start with "weather"; "news weather" contains the word but does
        // not start with it, so it must not be suggested.
        for (String content : new String[]{"weather today", "news weather", "weather radar"}) {
            ContentValues values = new ContentValues();
            values.put("content", content);
            RuntimeEnvironment.getApplication().getContentResolver().insert(
                    Uri.parse("content://com.superai.lambda.provider.Browser/search_record"), values);
        }
        BrowserSuggestFilterTest.Listener listener = new BrowserSuggestFilterTest.Listener();
        new BookmarkContentFilter(RuntimeEnvironment.getApplication(), listener).filter("weather");
        // The filter answers asynchronously, so the test waits for one listener callback.
        listener.await(1);
        assertEquals(2, listener.content.size());
        assertEquals("weather radar", listener.content.get(0).title);
        // Each suggestion must carry type 3.
        assertEquals(3, listener.content.get(0).type);
        assertEquals("weather today", listener.content.get(1).title);
    }
}
