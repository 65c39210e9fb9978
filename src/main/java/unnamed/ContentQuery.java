/*
 * Prefix search over the browser's search-record provider that returns only the content column.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Search records starting with the query, newest first.
 */
public final class ContentQuery {
    private static final Uri SEARCH_RECORD_URI = Uri.parse("content://com.superai.lambda.provider.Browser/search_record");

    public static Cursor query(ContentResolver resolver, String query) {
        // The query is bound as the LIKE argument with "%" added, so "ab" matches "abc". Sorting
        // by _id DESC puts the latest record first.
        return resolver.query(SEARCH_RECORD_URI, new String[]{"content"}, "content LIKE ?",
                new String[]{query + "%"}, "_id DESC");
    }
}
