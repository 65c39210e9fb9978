/*
 * Each source reports through its own method, so the two lists arrive independently.
 */
package unnamed;

import java.util.List;

/**
 * Receives the suggestions of BrowserSuggestFilter (history and bookmarks) and BookmarkContentFilter
 * (search records). The list is null for empty input.
 */
public interface SuggestionListener {
    void onHistorySuggestions(List<SearchSuggestion> suggestions);

    void onContentSuggestions(List<SearchSuggestion> suggestions);
}
