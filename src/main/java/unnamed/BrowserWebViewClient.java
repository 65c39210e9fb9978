/*
 * A base class with empty bodies, so a subclass overrides only the events it handles;
 * onPageFinished gets no URL, so a subclass that needs one must read it from the web view.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Page events of a SolrirelWebView; each does nothing unless overridden, and no URL load is taken
 * over.
 */
public class BrowserWebViewClient {
    public void onPageStarted(WebView webView, String url) {
    }

    public void onPageFinished(WebView webView) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void onReceivedTitle(WebView webView, String title) {
    }
}
