/*
 * Cancelling acts on the shared handler of BookmarkManager, not on anything this object holds.
 */
package unnamed;

import java.util.ArrayList;

/** Loads site suggestions on BookmarkManager's work thread (message 30). */
public final class SuggestionLoader {
    public interface Callback {
        void onSuggestionsLoaded(ArrayList<SiteSuggestion> data);
    }

    /** Drops the loads still waiting on the work thread. */
    public static void cancelAll() {
        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
        // The handler can be null, in which case there is nothing to remove.
        if (bookmarkManager.handler != null) {
            bookmarkManager.handler.removeMessages(30);
        }
    }

    /** The loader is done with: nothing of it stays queued. */
    public void release() {
        // Because cancelAll is static and shared, this drops every waiting load, including those
        // of other loaders.
        cancelAll();
    }
}
