/*
 * A horizontal bar capped at 100. setLoading always resets to zero first, so each new page starts
 * empty and a bar shown again never carries an old value.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The thin page-load bar at the top of a web screen (a horizontal ProgressBar, 0..100).
 */
public class BrowserProgressBar extends ProgressBar {
    public BrowserProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgressBarVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateProgress(int progress) {
        // ProgressBar clamps values outside 0..100.
        setProgress(progress);
    }

    /** A page started (true) or stopped loading: the bar starts again from zero, or hides. */
    public void setLoading(boolean loading) {
        setProgress(0);
        setProgressBarVisible(loading);
    }

    /** Called when the screen goes: drops any running animation. */
    public void release() {
        clearAnimation();
    }
}
