/*
 * Reads up to ten recent searches from the search record provider into searches and hands them to
 * its one SuggestionSection as single-line rows. The section reports the index of a tapped row,
 * which is looked up in searches, so that list must stay as last shown until the next refresh.
 * Taps do nothing until a UiController is set.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.LinearLayout;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of the empty-input overlay: the user's recent searches (the search_record
 * table), newest first. A tap searches again.
 */
public class SuggestionPage extends LinearLayout {
    private static final Uri SEARCH_RECORD_URI = Uri.parse("content://com.superai.lambda.provider.Browser/search_record");
    public final SuggestionSection section;
    /**
     * Each entry is {search text, null}; the null address keeps each row to one line.
     */
    private final List<String[]> searches = new ArrayList<>();
    private UiController uiController;

    public SuggestionPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        section = new SuggestionSection(context, R.string.suggestion_recent_searches);
        addView(section);
        section.setOnRowClickListener(new SuggestionSection.OnRowClickListener() {
            @Override
            public void onRowClick(int index) {
                if (uiController != null) {
                    // The index comes from the section's rows, which were built from this same
                    // list.
                    uiController.searchKeyword(searches.get(index)[0]);
                }
            }
        });
    }

    public void setUiController(UiController uiController) {
        this.uiController = uiController;
    }

    /** Reads the recent searches again; nightMode colours the rows. */
    public void refresh(boolean nightMode) {
        // The list is cleared before the query, so a null cursor leaves the section empty and
        // hidden.
        searches.clear();
        Cursor cursor = getContext().getContentResolver().query(SEARCH_RECORD_URI, new String[]{"content"},
                null, null, "_id DESC");
        if (cursor != null) {
            try {
                // At most ten rows are kept, newest first under the _id DESC order.
                while (cursor.moveToNext() && searches.size() < 10) {
                    searches.add(new String[]{cursor.getString(0), null});
                }
            } finally {
                cursor.close();
            }
        }
        section.setRows(searches);
        // setRows already applied the previous night mode; this call applies the new one to the
        // heading and the rows.
        section.setNightMode(nightMode);
    }
}
