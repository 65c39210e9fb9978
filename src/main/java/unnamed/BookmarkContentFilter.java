/*
 * Android Filter that turns typed text into content suggestions. performFiltering, which the
 * Filter framework runs on a worker thread, reads the "content" column of the ContentQuery cursor
 * into SearchSuggestion objects of type 3, and publishResults hands the list to the listener on
 * the UI thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkContentFilter extends Filter {
    private Context context;
    private SuggestionListener listener;

    public BookmarkContentFilter(Context context, SuggestionListener suggestionListener) {
        this.context = context;
        this.listener = suggestionListener;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query leaves values null and count 0, so the listener then receives null
        // instead of an empty list.
        if (charSequence != null) {
            String query = charSequence.toString();
            if (!TextUtils.isEmpty(query)) {
                ArrayList arrayList = new ArrayList();
                Cursor cursor = null;
                // Any failure while querying or reading is swallowed; rows read before it stay in
                // the list, and the cursor is still closed in finally.
                try {
                    cursor = ContentQuery.query(this.context.getContentResolver(), query);
                    if (cursor != null && cursor.getCount() > 0) {
                        int columnIndex = cursor.getColumnIndex("content");
                        while (cursor.moveToNext()) {
                            SearchSuggestion searchSuggestion = new SearchSuggestion();
                            searchSuggestion.title = cursor.getString(columnIndex);
                            searchSuggestion.type = 3;
                            arrayList.add(searchSuggestion);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
            }
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (listener != null) {
            listener.onContentSuggestions((List) filterResults.values);
        }
    }
}
