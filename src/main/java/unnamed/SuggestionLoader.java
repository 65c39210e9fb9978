package unnamed;

import java.util.ArrayList;

/** Loads site suggestions on BookmarkManager's work thread (message 30). */
public final class SuggestionLoader {
    public interface Callback {
        void onSuggestionsLoaded(ArrayList<SiteSuggestion> data);
    }
}
