/*
 * Implemented by the browser screen, so that hot-word lists can open a page or run a search.
 */
package unnamed;

/**
 * What the hot-word lists ask of the browser: open a page, or search for words (the int is the
 * search's source).
 */
public interface BrowserUiController {
    void openUrl(String url);

    void search(String words, int source);
}
