/*
 * A FrameLayout with only the attribute constructor, so it can be inflated from XML; it adds no
 * behaviour.
 */
package com.taldario.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The lock screen's content, moved up a little to show the camera hint (event 353).
 */
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
