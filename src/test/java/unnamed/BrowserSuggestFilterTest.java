/*
 * Checks that the browser suggestion filter, fed from rows inserted through the bookmarks content
 * provider, reports matching history suggestions to a listener on the main thread. Each test first
 * resets the database singletons. It then stores rows, calls filter and waits in Listener.await
 * until the expected total of callbacks has arrived.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserSuggestFilterTest {
    /**
     * Keeps the latest list from either callback and counts every callback, so await compares
     * against a running total across several filter calls on one listener.
     */
    static final class Listener implements SuggestionListener {
        List<SearchSuggestion> history;
        List<SearchSuggestion> content;
        int calls;

        @Override
        public void onHistorySuggestions(List<SearchSuggestion> suggestions) {
            history = suggestions;
            calls++;
        }

        @Override
        public void onContentSuggestions(List<SearchSuggestion> suggestions) {
            content = suggestions;
            calls++;
        }

        /** Waits for the filter's worker thread, then runs its result on the main thread. */
        void await(int count) throws InterruptedException {
            // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each
            // round so posted results get delivered; the assert below fails if the count was never
            // reached.
            for (int i = 0; i < 500 && calls < count; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(count, calls);
        }
    }

    @Before
    public void freshDatabase() {
        FreshBrowserDatabase.reset();
    }

    /**
     * Inserts one row through the content resolver, with bookmark and visite stored as ints.
     */
    private static void store(String title, String url, int bookmark, int visite) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("bookmark", bookmark);
        values.put("visite", visite);
        RuntimeEnvironment.getApplication().getContentResolver().insert(BookmarkManager.BOOKMARKS_URI, values);
    }

    @Test
    public void suggestsBookmarksThenHistoryMatchingTheTypedText() throws Exception {
        store("Example news", "http://news.example.com/", 0, 5);
        store("", "http://example.com/", 1, 1);
        store("Other", "http://other.org/", 1, 9);
        Listener listener = new Listener();
        BrowserSuggestFilter filter = new BrowserSuggestFilter(RuntimeEnvironment.getApplication(), listener);

        // Of the three rows only the first two contain "exam"; the bookmarked row comes first with
        // type 1, ahead of the visited row with type 2, even though the latter has more visits (5
        // against 1).
        filter.filter("exam");
        listener.await(1);
        assertEquals(2, listener.history.size());
        assertEquals("http://example.com/", listener.history.get(0).url);
        assertEquals(1, listener.history.get(0).type);
        assertEquals("Example news", listener.history.get(1).title);
        assertEquals(2, listener.history.get(1).type);

        // Empty text still produces a callback, the second in total, and it carries a null history
        // list rather than an empty one.
        filter.filter("");
        listener.await(2);
        assertNull(listener.history);
    }
}
