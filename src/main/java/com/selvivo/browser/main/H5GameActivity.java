/*
 * Loads one web page, taken from the intent's "url" extra, into a dedicated WebView with a
 * progress bar and a network error view. The chrome client drives the progress bar. The view
 * client hides the error view on each page start and shows it on load errors. In night mode, a
 * script from NightModeHelper is injected again whenever a title arrives or history changes.
 * Lifecycle callbacks are forwarded to the WebView, and back walks the page history before
 * leaving.
 */
package com.selvivo.browser.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.widgets.NetworkLinkErrorView;

import unnamed.BrowserSettings;
import unnamed.NightModeHelper;

public class H5GameActivity extends ThemeBaseActivity{

    SuperBrowserWebView webView;
    BrowserProgressBar progressBar;
    NetworkLinkErrorView errorView;
    private String url;

    private View loadingView;

    /**
     * Replaced from the intent's "from" extra in onCreate, with the same default when the extra is
     * absent.
     */
    private int fromSource = 4096;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflation throws, the activity closes before any view is looked up, so every field
        // stays null.
        try {
            setContentView(R.layout.h5_game_activity);
        }catch (RuntimeException e){
            finish();
            return;
        }

        webView =  findViewById(R.id.h5_game_wv);
        progressBar =  findViewById(R.id.browser_progress_bar);
        errorView =  findViewById(R.id.network_error);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress of 100 or more hides the bar. Anything lower shows it at that value;
                // for example, 40 shows the bar at 40.
                if(newProgress >= 100) {
                    if (progressBar != null) {
                        progressBar.setProgressBarVisible(false);
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setProgressBarVisible(true);
                        progressBar.updateProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Re-runs the night-mode script each time a page reports its title, so newly
                // loaded content is darkened too.
                if (BrowserSettings.getInstance(context).nightMode && view != null) {
                    view.loadUrl(NightModeHelper.getNightModeJs(context, true));
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load clears any error left from the previous one before the loading bar is
                // shown.
                errorView.showError(false, BrowserSettings.getInstance(context).nightMode);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setLoading(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                // Every error code except -10 shows the error view; -10 leaves the page as it is.
                if (errorCode!=-10)errorView.showError(true, BrowserSettings.getInstance(context).nightMode);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // Also re-injects on each history update, covering navigations that may not
                // deliver a new title.
                if (BrowserSettings.getInstance(context).nightMode && view != null) {
                    view.loadUrl(NightModeHelper.getNightModeJs(context, true));
                }
            }
        });

        // Checked only once here, so toggling night mode later does not change the background.
        if (BrowserSettings.getInstance(context).nightMode) {
            webView.setBackgroundColor(Color.BLACK);
        }

        errorView.setRefreshBtnClickListener(new NetworkLinkErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh hides the error view first and then reloads the current page.
                errorView.showError(false, BrowserSettings.getInstance(context).nightMode);
                webView.reload();
            }
        });

        Intent intent=getIntent();

        // With no intent or an empty URL, nothing is loaded and the WebView stays blank.
        if (intent!=null){
            url = intent.getStringExtra("url");
            fromSource = intent.getIntExtra("from",4096);
            if (!TextUtils.isEmpty(url)){
                webView.loadUrl(url);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Resume and pause are forwarded so the WebView starts and stops its own processing
            // along with the activity.
            webView.onResume();
        }

        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also aborts any load in progress and hides the bar, so no progress shows on
        // return.
        webView.stopLoading();
        progressBar.setProgressBarVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks matter here because onCreate can finish early, leaving these fields unset.
        if (progressBar != null) {
            progressBar.release();
        }
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigates the page's history first and closes the activity only when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
