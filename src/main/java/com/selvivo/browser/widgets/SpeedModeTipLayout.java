/*
 * Wraps a SpeedModeTipView pinned to the bottom and hides itself when the card's action button is
 * tapped, then tells the NotifyClickCallback.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shown once when speed mode is first turned on: what it does, and a button that opens the menu
 * where it is switched.
 */
public class SpeedModeTipLayout extends FrameLayout {
    /** The tip's button was tapped. */
    public interface NotifyClickCallback {
        void onSpeedModeClicked();
    }

    public SpeedModeTipView tipView;
    private NotifyClickCallback callback;

    public SpeedModeTipLayout(Context context) {
        this(context, null);
    }

    public SpeedModeTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new SpeedModeTipView(context);
        // Full width and wrap height with bottom gravity, so the layer's own size decides how far
        // up the card sits.
        addView(tipView, new LayoutParams(-1, -2, Gravity.BOTTOM));
        tipView.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first means the tip disappears even when no callback has been set.
                setVisibility(GONE);
                if (callback != null) {
                    callback.onSpeedModeClicked();
                }
            }
        });
    }

    public void setNotifyClickCallback(NotifyClickCallback callback) {
        this.callback = callback;
    }
}
