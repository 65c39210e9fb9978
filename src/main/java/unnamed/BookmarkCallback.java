/*
 * Implemented by BookmarkFragment, which forwards both calls to its host.
 */
package unnamed;

/**
 * Told by BookmarkAdapter when its list changed or a bookmark is to be added to the home page.
 */
public interface BookmarkCallback {
    void onBookmarksChanged();

    void addQuickLink(String url, String title);
}
