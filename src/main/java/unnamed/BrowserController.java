/*
 * Lets page scripts reach the current WebView and add a site to the home page.
 */
package unnamed;

import android.webkit.WebView;

/**
 * The browser as web pages' scripts reach it: its current tab and its home-page sites.
 */
public interface BrowserController {
    WebView getActiveTab();

    void addWebsite(FullScreenState site);
}
