/*
 * Loads a url into a WebView, cutting a saved-page url at its marker first.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Loads urls into a WebView. A saved-page url ("file://<.mht path>apus_file_name_end<page url>")
 * loads the file before the marker.
 */
public final class WebViewHelper {
    public static void loadUrl(WebView webView, String url) {
        int index = url.indexOf("apus_file_name_end");
        // Cuts at the marker's index: a marker at index 30 loads characters 0 to 29, and a url
        // without the marker loads unchanged.
        webView.loadUrl(index >= 0 ? url.substring(0, index) : url);
    }
}
