package com.selvivo.browser.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The "most visited" card of the scrolling home page.
 */
public class HomeMostVisitView extends FrameLayout {
    public HomeHotSiteView.IconLoader loader;

    public HomeMostVisitView(Context context) {
        super(context);
    }

    public HomeMostVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the card again after a site was removed. */
    public void refresh() {
        invalidate();
        requestLayout();
    }
}
