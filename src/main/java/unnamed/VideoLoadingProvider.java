/*
 * Receives the full-screen video view that a WebChromeClient hands over, hides it again, and
 * supplies the progress view shown while the video loads.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * The screen that shows a page's full-screen video for the news WebView.
 */
public interface VideoLoadingProvider {
    void onShowCustomView(View view, int requestOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    View getVideoLoadingProgressView();
}
