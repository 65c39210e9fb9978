/*
 * Applies its WebSettings in the constructor, so every instance, whether made in code or from XML,
 * starts with the same settings; destroyWebView is its teardown.
 */
package com.selvivo.browser.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The browser's WebView: JavaScript on (pages and the night-mode script need it) and local files
 * readable (saved pages).
 */
public class SuperBrowserWebView extends WebView {
    public SuperBrowserWebView(Context context) {
        // Chains to the XML constructor so both paths apply the settings.
        this(context, null);
    }

    public SuperBrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
    }

    /** Stops, detaches and destroys the view; it is not used afterwards. */
    public void destroyWebView() {
        stopLoading();
        // A WebView is detached from the view tree before destroy(); a view without a ViewGroup
        // parent skips this step.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
