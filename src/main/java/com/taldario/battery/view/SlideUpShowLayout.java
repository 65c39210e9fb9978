/*
 * A LinearLayout that holds a slide state and reports changes to one listener; subclasses drive it
 * through setSlideState.
 */
package com.taldario.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel at the bottom that opens by sliding up and closes by sliding down.
 */
public class SlideUpShowLayout extends LinearLayout {
    public OnSlideStateChangeListener slideStateListener;
    protected int slideState;

    public SlideUpShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
        slideStateListener = listener;
    }

    /** 1 when open, 0 when closed. */
    protected void setSlideState(int state) {
        // Repeated calls with the same state are ignored, so the listener hears only real changes:
        // 0, then 1, then 1 notifies once.
        if (slideState != state) {
            slideState = state;
            if (slideStateListener != null) {
                slideStateListener.onSlideStateChanged(state);
            }
        }
    }

    public interface OnSlideStateChangeListener {
        void onSlideStateChanged(int slideState);
    }
}
