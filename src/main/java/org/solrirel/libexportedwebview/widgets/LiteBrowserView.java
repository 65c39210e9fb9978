/*
 * Wraps a single SolrirelWebView, created in code with the frame's own context and added as its
 * only child at full width and height; callers reach it only through getWebView to load and
 * control pages.
 */
package org.solrirel.libexportedwebview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.solrirel.libexportedwebview.webview.SolrirelWebView;

/**
 * A frame holding one SolrirelWebView that fills it.
 */
public class LiteBrowserView extends FrameLayout {
    private final SolrirelWebView webView;

    public LiteBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new SolrirelWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SolrirelWebView getWebView() {
        return webView;
    }
}
