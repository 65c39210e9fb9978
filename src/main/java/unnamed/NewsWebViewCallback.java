/*
 * Lets the news WebView's client report url loads, finished pages and load errors to its screen.
 */
package unnamed;

import android.webkit.WebView;

/**
 * The news WebView's page events, as its screen handles them.
 */
public interface NewsWebViewCallback {
    void onLoadUrl(String requestUrl);

    void onPageFinished();

    void onReceivedError(WebView view, int errorCode, String errorUrl);
}
