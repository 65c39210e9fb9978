package com.taldario.lock.throne.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ViewCache;
import unnamed.ViewListener;

/**
 * The lock screen's right page: the card pages, with the page that a card opens shown over them
 * until back or a reset.
 */
public class ThroneRightView extends FrameLayout implements ViewListener {
    private boolean viewVisible;

    public ThroneRightView(Context context) {
        super(context);
        ViewCache.getInstance().listener = this;
    }

    public void setViewVisibleHint(boolean visible) {
        viewVisible = visible;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseThroneView) {
                ((BaseThroneView) child).setViewVisibleHint(visible && i == getChildCount() - 1);
            }
        }
    }

    @Override
    public void onViewReady(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
        setViewVisibleHint(viewVisible);
    }

    @Override
    public void onReset() {
        while (getChildCount() > 1) {
            removeViewAt(getChildCount() - 1);
        }
        setViewVisibleHint(viewVisible);
    }

    /** Back closes a page opened over the list. */
    public boolean handleBack() {
        if (getChildCount() > 1) {
            onReset();
            return true;
        }
        return false;
    }

    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseThroneView) {
                ((BaseThroneView) child).a();
            }
        }
        removeAllViews();
        if (ViewCache.getInstance().listener == this) {
            ViewCache.getInstance().listener = null;
        }
    }
}
