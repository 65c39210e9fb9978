/*
 * An ImageView whose only addition is a public animator field, null until outside code assigns it,
 * for that code to run and cancel.
 */
package com.selvivo.browser.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The floating download indicator; the browser screen cancels its animation when it closes.
 */
public class DownloadBall extends ImageView {
    public ValueAnimator animator;

    public DownloadBall(Context context) {
        super(context);
    }

    public DownloadBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
