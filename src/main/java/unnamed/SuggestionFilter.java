/*
 * Runs in the two steps that android.widget.Filter drives. performFiltering queries the bookmarks
 * provider on the filter's worker thread; publishResults then passes the list to the adapter on
 * the main thread. The adapter keeps the published list itself.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Finds the bookmarks and history sites whose address or title holds the typed text, bookmarks
 * and the most visited first, and hands them to the adapter.
 */
public class SuggestionFilter extends Filter {
    private final Context context;
    private final SuggestionAdapter adapter;

    public SuggestionFilter(Context context, SuggestionAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<SiteSuggestion> found = new ArrayList<>();
        // The text may match anywhere in the field: typing "news" gives "%news%".
        String like = "%" + constraint + "%";
        Cursor cursor = context.getContentResolver().query(BookmarkManager.BOOKMARKS_URI,
                new String[]{"url", "title", "favicon"}, "url LIKE ? OR title LIKE ?", new String[]{like, like},
                "bookmark DESC, visite DESC");
        // A null cursor gives an empty list, so the adapter is cleared.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    SiteSuggestion suggestion = new SiteSuggestion();
                    // Columns are read by position, matching the projection order: url, title,
                    // favicon.
                    suggestion.url = cursor.getString(0);
                    suggestion.title = cursor.getString(1);
                    suggestion.iconBytes = cursor.getBlob(2);
                    found.add(suggestion);
                }
            } finally {
                // Closing in finally frees the cursor even when reading fails.
                cursor.close();
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.setData((ArrayList<SiteSuggestion>) results.values);
    }
}
