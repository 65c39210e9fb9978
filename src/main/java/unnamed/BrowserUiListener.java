/*
 * Lets the address bar and the home search bar share one selected engine, read and set by index.
 */
package unnamed;

/**
 * The search engine chosen on the browser screen, as the address bar and the home search bar read
 * and set it.
 */
public interface BrowserUiListener {
    /** The engine's name; -1 means the selected one. */
    String getSearchEngineName(int index);

    int getSearchEngineIndex();

    void setSearchEngineIndex(int index);
}
