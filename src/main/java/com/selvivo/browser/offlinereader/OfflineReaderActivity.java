/*
 * Shows a saved offline page, given by the "url" intent extra, in a web view with a progress bar,
 * and runs the night-mode script each time a title arrives or history updates. The backNavigating
 * flag is set just before a back step inside the web view and cleared when a page finishes, and it
 * keeps the progress bar hidden during those back loads. The back key either steps back in the web
 * view or closes the activity, depending on whether the current and previous pages are saved .mht
 * files.
 */
package com.selvivo.browser.offlinereader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.BrowserProgressBar;

import unnamed.BrowserSettings;
import unnamed.NightModeHelper;
import unnamed.WebViewHelper;

public class OfflineReaderActivity extends ThemeBaseActivity {
    private SuperBrowserWebView webView;
    private String url;
    BrowserProgressBar progressBar;
    /**
     * While true, the progress and page-start callbacks keep the bar hidden; onBackPressed sets it
     * and onPageFinished clears it.
     */
    boolean backNavigating;
    /**
     * Text after the file-name marker in the launch url; onBackPressed compares the current page
     * url against it.
     */
    private String fileName;
    /**
     * Time of the last onResume in milliseconds, reset to 0 on pause.
     */
    private long resumeTime = 0L;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws, the activity closes at once and none of the web view
        // setup below runs.
        try {
            setContentView(R.layout.offline_reader_activity);
        } catch(RuntimeException e) {
            finish();
            return;
        }

        webView = (SuperBrowserWebView) findViewById(R.id.h5_game_wv);
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the current progress, unless the load comes from a back
                // step; at 100, or during a back step, the bar is hidden.
                if (newProgress < 100 && !backNavigating) {
                    if (progressBar != null) {
                        progressBar.setProgressBarVisible(true);
                        progressBar.updateProgress(newProgress);
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setProgressBarVisible(false);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // In night mode the night script is loaded into the page each time a title
                // arrives.
                boolean nightMode = BrowserSettings.getInstance(context).nightMode;
                if (nightMode && view != null) {
                    view.loadUrl(NightModeHelper.getNightModeJs(context, true));
                }
            }
        }
        );
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null && !backNavigating) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setLoading(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setProgressBarVisible(false);
                }
                // Clearing the flag here means the next load after a back step shows progress
                // again.
                backNavigating = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The same night-mode script as in onReceivedTitle runs again on every history
                // update.
                boolean nightMode = BrowserSettings.getInstance(context).nightMode;
                if (nightMode && view != null) {
                    view.loadUrl(NightModeHelper.getNightModeJs(context, true));
                }
            }
        });
        // The web view background is opaque black in night mode and opaque white otherwise.
        boolean nightMode = BrowserSettings.getInstance(context).nightMode;
        if (nightMode) {
            webView.setBackgroundColor(0xff000000);
        } else {
            webView.setBackgroundColor(0xffffffff);
        }

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                WebViewHelper.loadUrl(webView, url);
                // The marker is 18 characters long, so the substring starts just past it; for
                // "...apus_file_name_endpage.mht" the file name becomes "page.mht".
                int index = url.indexOf("apus_file_name_end");
                fileName = url.substring(index + 18);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // The timestamp is taken after the web view is resumed.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.currentTimeMillis();
        resumeTime = 0L;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Loading stops and the bar is hidden whenever the activity is no longer visible.
        webView.stopLoading();
        progressBar.setProgressBarVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            // The progress bar is released first, then the web view is destroyed.
            progressBar.release();
        }
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    @Override
    public void onBackPressed() {
        // When true, back steps into the web view's own history; when false, the activity's
        // default back handling runs. With no web history it always stays false.
        boolean superBack = false;
        if (webView.canGoBack()) {
            String webUrl = webView.getUrl();
            // Pages that are neither file urls nor the saved file name always step back inside the
            // web view.
            if (!TextUtils.isEmpty(webUrl) && (webUrl.startsWith("file://") || TextUtils.equals(webUrl, fileName))) {
                // A current page that is a .mht file leaves superBack false, so back closes the
                // activity.
                if (!webUrl.endsWith(".mht")) {
                    WebBackForwardList backForwardList = webView.copyBackForwardList();
                    int backListSize = backForwardList.getSize();
                    if (backListSize > 1) {
                        // The entry just before the last; with two entries this is index 0.
                        int lastIndex = backListSize - 2;
                        String lastUrl = backForwardList.getItemAtIndex(lastIndex).getUrl();
                        if (TextUtils.isEmpty(lastUrl) || !lastUrl.startsWith("file://") || !lastUrl.endsWith(".mht")) {
                            superBack = true;
                        }
                    } else {
                        // With one history entry there is nothing before it to inspect, so the web
                        // view steps back.
                        superBack = true;
                    }
                }
            } else {
                superBack = true;
            }
        }
        if (superBack) {
            // The flag is set before goBack so the callbacks for the back load already see it.
            backNavigating = true;
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
