/*
 * A ViewPager whose paging can be switched off; while it is off, the pager neither intercepts nor
 * handles touches.
 */
package com.taldario.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The lock screen's pager; paging stops while a slide-up view of the middle page shows.
 */
public class LockerViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public LockerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views receive every touch while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so it goes back up to the parent.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
