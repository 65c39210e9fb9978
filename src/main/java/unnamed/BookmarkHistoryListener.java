/*
 * Callbacks from the bookmark pages to their hosting screen.
 */
package unnamed;

/**
 * Implemented by the screen that hosts the bookmark pages; the pages report to it.
 */
public interface BookmarkHistoryListener {
    void openUrl(String url);

    void onItemChecked(String key, boolean enabled);

    void setAllSelected(boolean selected);

    void onEditStateChanged();

    void onDataChanged();

    void onPageSelected();

    /**
     * The number of checked rows after each toggle.
     */
    void onSelectedCountChanged(int count);

    void addBookmark(String url, String name);
}
