/*
 * Lets a ViewPager be frozen: while disableScroll is true, both touch hooks return false without
 * calling the pager, so no drag starts and the current page stays where it is.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off (the bookmark screen does so in edit mode).
 */
public class ViewPagerDisableScroll extends ViewPager {
    private boolean disableScroll;

    public ViewPagerDisableScroll(Context context) {
        super(context);
    }

    public ViewPagerDisableScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disable) {
        disableScroll = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scroll is disabled, the pager intercepts nothing, so child views in the page still
        // get their touches.
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit skips super, so while disabled the pager does not even track the
        // gesture.
        return !disableScroll && super.onTouchEvent(ev);
    }
}
