/*
 * A FrameLayout base that records a visibility hint and whose release removes all children.
 * Subclasses override both and call through to them.
 */
package com.taldario.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the lock screen: told when it shows or hides, and released with the locker.
 */
public class BaseSuperView extends FrameLayout {
    protected boolean viewVisible;

    public BaseSuperView(Context context) {
        super(context);
    }

    public void setViewVisibleHint(boolean visible) {
        viewVisible = visible;
    }

    public void release() {
        removeAllViews();
    }
}
