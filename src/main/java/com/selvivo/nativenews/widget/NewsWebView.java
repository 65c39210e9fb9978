/*
 * Connects an article WebView to three optional collaborators: a progress bar, a
 * NewsWebViewCallback for navigation and errors, and a VideoLoadingProvider for full-screen video.
 * Each is set after construction and checked for null on every event, so any of them may be
 * missing. Progress updates show and advance the bar, and a finished page posts message 4096,
 * which hides the bar 200 ms later. Both link clicks and loadUrl calls report the URL to the
 * controller before the WebView loads it.
 */
package com.selvivo.nativenews.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.launcher.search.browser.SearchBrowserView;
import com.selvivo.launcher.search.widget.FasterProgressBar;

import unnamed.JsDialogs;
import unnamed.NewsWebViewCallback;
import unnamed.VideoLoadingProvider;

/**
 * The article WebView: it tells its screen of loads, finished pages, errors and full-screen
 * video, drives the progress bar and shows the page's JavaScript dialogs.
 */
public class NewsWebView extends SearchBrowserView {
    private FasterProgressBar progressBar;
    private NewsWebViewCallback controller;
    private VideoLoadingProvider activityIntf;

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript is enabled so article pages run their scripts; the alert and confirm handlers
        // below show those scripts' dialogs.
        getSettings().setJavaScriptEnabled(true);
        // uiHandler is inherited from SearchBrowserView and created here on the main looper, so
        // the delayed hide runs on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 4096: the page is done, the progress bar goes.
                if (msg.what == 4096 && progressBar != null) {
                    progressBar.setVisibility(GONE);
                }
            }
        };
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (controller != null) {
                    controller.onLoadUrl(url);
                }
                // Returning false lets the WebView load the URL itself; the controller is only
                // informed.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar stays at its last progress for 200 ms before it hides.
                uiHandler.sendEmptyMessageDelayed(4096, 200);
                if (controller != null) {
                    controller.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (controller != null) {
                    // The error description is not passed on to the controller.
                    controller.onReceivedError(view, errorCode, failingUrl);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // The bar is made visible on every update, so a new load brings back a bar
                    // that was hidden after the previous page.
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (activityIntf != null) {
                    // Asks for sensor-driven landscape while the video is full screen.
                    activityIntf.onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (activityIntf != null) {
                    activityIntf.onHideCustomView();
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returning null lets WebView use its own loading view.
                return activityIntf == null ? null : activityIntf.getVideoLoadingProgressView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true means the app shows the dialog, and the page waits until result
                // is confirmed or cancelled through JsDialogs.
                JsDialogs.showJsDialog(getContext(), view.getTitle(), message, result);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A confirm uses the same dialog, and the user's answer reaches the page through
                // result.
                JsDialogs.showJsDialog(getContext(), view.getTitle(), message, result);
                return true;
            }
        });
    }

    public void setFasterProgressBar(FasterProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setWebViewController(NewsWebViewCallback controller) {
        this.controller = controller;
    }

    public void setActivityIntf(VideoLoadingProvider activityIntf) {
        this.activityIntf = activityIntf;
    }

    @Override
    public void loadUrl(String url) {
        // Loads started by code also reach onLoadUrl, just as link clicks do in
        // shouldOverrideUrlLoading.
        if (controller != null) {
            controller.onLoadUrl(url);
        }
        super.loadUrl(url);
    }
}
