/*
 * Lets the reader list report selection counts, loading results and requests to open a page or add
 * it to the speed dial back to its host screen.
 */
package unnamed;

/**
 * Implemented by the screen that hosts ReaderListFragment; the list reports to it.
 */
public interface ListItemCallback {
    void onAllSelected(boolean isAllSelected);

    /** The list's rows changed (loaded or deleted). */
    void onSelectionChanged();

    void onSelectedCountChanged(int count);

    void onAddToHotSites(String title, String url);

    /**
     * openInCurTab chooses the current tab over a new one.
     */
    void onOpenUrlInTab(String strUrl, boolean openInCurTab);

    void onOpenUrl(String url);

    void onListLoaded();

    void onListEmpty();
}
