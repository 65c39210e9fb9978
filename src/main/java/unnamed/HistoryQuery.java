/*
 * Runs one LIKE search over the bookmarks provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Bookmarks and history whose title or url contains the query, bookmarks first, then by visits.
 */
public final class HistoryQuery {
    public static Cursor query(ContentResolver resolver, String query) {
        // The query is inserted as given, so a % or _ typed by the user also acts as a wildcard.
        String like = "%" + query + "%";
        return resolver.query(BookmarkManager.BOOKMARKS_URI,
                new String[]{"title", "url", "bookmark", "favicon", "touchicon_url"},
                "title LIKE ? OR url LIKE ?", new String[]{like, like}, "bookmark DESC, visite DESC");
    }
}
