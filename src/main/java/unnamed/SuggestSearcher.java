/*
 * Each call posts one task to the shared executor of TaskExecutor. The task turns the service's
 * words into SuggestItem objects, in the order returned.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.SearchProtocolClient;

/**
 * Asks the search service for suggestions off the calling thread; the callback gets them on the
 * worker thread.
 */
public final class SuggestSearcher {
    public void fetchSuggest(final Context context, final String key, final String se, final SuggestResultCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<SuggestItem> items = new ArrayList<SuggestItem>();
                for (String word : SearchProtocolClient.fetchSuggest(context, key, se)) {
                    items.add(new SuggestItem(word));
                }
                // The key goes back with the items so the receiver can tell which input they
                // answer. The receiver must switch threads itself before it touches any views.
                callback.onSuggestResult(key, items);
            }
        });
    }
}
