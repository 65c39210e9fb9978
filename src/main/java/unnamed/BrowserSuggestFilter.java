/*
 * Android Filter that turns typed text into history suggestions. performFiltering runs on a worker
 * thread, queries HistoryQuery and copies each row's title, url, favicon bytes and touch icon URL
 * into a SearchSuggestion. publishResults passes the list to the listener's onHistorySuggestions
 * on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class BrowserSuggestFilter extends Filter {
    private Context context;
    private SuggestionListener listener;

    public BrowserSuggestFilter(Context context, SuggestionListener suggestionListener) {
        this.context = context;
        this.listener = suggestionListener;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // Null or empty input yields null values and a count of 0, and the listener is still
        // called with that null.
        if (charSequence != null) {
            String query = charSequence.toString();
            if (!TextUtils.isEmpty(query)) {
                ArrayList arrayList = new ArrayList();
                Cursor cursor = null;
                // Exceptions are swallowed and rows read so far are kept; the cursor is closed in
                // finally either way.
                try {
                    cursor = HistoryQuery.query(this.context.getContentResolver(), query);
                    if (cursor != null && cursor.getCount() > 0) {
                        // Column positions are looked up once, before the loop, and reused for
                        // every row.
                        int columnIndex = cursor.getColumnIndex("title");
                        int columnIndex2 = cursor.getColumnIndex("url");
                        int columnIndex3 = cursor.getColumnIndex("bookmark");
                        int columnIndex4 = cursor.getColumnIndex("favicon");
                        int columnIndex5 = cursor.getColumnIndex("touchicon_url");
                        while (cursor.moveToNext()) {
                            SearchSuggestion searchSuggestion = new SearchSuggestion();
                            searchSuggestion.title = cursor.getString(columnIndex);
                            searchSuggestion.url = cursor.getString(columnIndex2);
                            searchSuggestion.favicon = cursor.getBlob(columnIndex4);
                            searchSuggestion.touchIconUrl = cursor.getString(columnIndex5);
                            // A bookmark column of 1 gives type 1; any other value, 0 or 2 alike,
                            // gives type 2.
                            if (cursor.getInt(columnIndex3) == 1) {
                                searchSuggestion.type = 1;
                            } else {
                                searchSuggestion.type = 2;
                            }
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
            listener.onHistorySuggestions((List) filterResults.values);
        }
    }
}
