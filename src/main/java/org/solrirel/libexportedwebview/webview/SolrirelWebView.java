/*
 * WebView with JavaScript and DOM storage turned on that installs its own WebViewClient and
 * WebChromeClient. Both clients forward page start and finish, progress, titles and link handling
 * to an optional progress bar and BrowserWebViewClient. Each forward checks for null, so the
 * setters may be called at any time or never. Scroll changes go to the scroll listener. release
 * stops loading, drops both clients and destroys the view.
 */
package org.solrirel.libexportedwebview.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.browser.widgets.BrowserProgressBar;

import unnamed.BrowserWebViewClient;

/**
 * The web view of the search pages: hands page events to its BrowserWebViewClient, shows the load
 * progress on its bar and tells its scroll listener when the page scrolls.
 */
public class SolrirelWebView extends WebView {
    private BrowserProgressBar progressBar;
    private BrowserWebViewClient browserCallback;
    private OnWebViewScrollListener scrollListener;

    public interface OnWebViewScrollListener {
        void onScroll();
    }

    public SolrirelWebView(Context context) {
        this(context, null);
    }

    public SolrirelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once at construction, so they hold for every page this view loads.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setLoading(true);
                }
                if (browserCallback != null) {
                    browserCallback.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setLoading(false);
                }
                if (browserCallback != null) {
                    browserCallback.onPageFinished(view);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a callback this returns false, and the WebView loads the URL itself.
                return browserCallback != null && browserCallback.shouldOverrideUrlLoading(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // newProgress is the 0 to 100 value WebChromeClient reports.
                    progressBar.updateProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (browserCallback != null) {
                    browserCallback.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setProgressBar(BrowserProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setBrowserCallback(BrowserWebViewClient callback) {
        this.browserCallback = callback;
    }

    public void setOnWebViewScrollListener(OnWebViewScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called on every scroll change with no offsets, so the listener only learns that a scroll
        // happened.
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    public void refresh() {
        // Reloads the current page through the platform WebView.
        reload();
    }

    public void release() {
        // Loading is stopped and both forwarding clients dropped before destroy, so the progress
        // bar and callback get no further events. After destroy the view must not be used.
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        destroy();
    }
}
