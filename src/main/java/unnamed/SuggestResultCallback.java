/*
 * Receives the suggestion results together with the keyword they were asked for.
 */
package unnamed;

import java.util.List;

public interface SuggestResultCallback {
    void onSuggestResult(String keyword, List<SuggestItem> items);
}
