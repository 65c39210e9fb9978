/*
 * Adds a public uiHandler to WebView; it stays null until a subclass or caller assigns it, as
 * NewsWebView does.
 */
package com.selvivo.launcher.search.browser;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The search browser's WebView. uiHandler runs its delayed UI work on the main thread.
 */
public class SearchBrowserView extends WebView {
    public Handler uiHandler;

    public SearchBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
