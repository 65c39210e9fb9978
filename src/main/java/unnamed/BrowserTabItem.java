/*
 * An immutable pair of a video URL and the page title it was found under.
 */
package unnamed;

/**
 * A video resource found on a tab's page (BrowserTab.detectVideoResources), offered for download.
 */
public class BrowserTabItem {
    public final String url;
    public final String title;

    public BrowserTabItem(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
