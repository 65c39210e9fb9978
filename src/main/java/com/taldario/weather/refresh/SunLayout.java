/*
 * Pull-to-refresh header that centres a sun image in a FrameLayout. A single animator, built once,
 * turns the sun a full circle every second without end while refreshing, and stopping puts it back
 * upright. computeScale is static, so callers can size the header from the pull without an
 * instance.
 */
package com.taldario.weather.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldario.locker.sdk.R;

/** The pull-to-refresh header: a sun that grows with the pull and turns while refreshing. */
public class SunLayout extends FrameLayout {
    private final ImageView sun;
    private final ObjectAnimator rotation;

    public SunLayout(Context context) {
        super(context);
        sun = new ImageView(context);
        sun.setImageResource(R.drawable.weather_icon_clear);
        addView(sun, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The animator is built once and reused by every refresh.
        rotation = ObjectAnimator.ofFloat(sun, "rotation", 0, 360);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    /** The header's scale for a pull of fraction times the refresh height: full size from 1 on. */
    public static float computeScale(float fraction) {
        // Clamps the pull fraction to between 0.001 and 1. A pull of 0.5 gives 0.5, 1.7 gives 1,
        // and 0 or a negative pull gives 0.001, so the result is never zero.
        return Math.max(0.001f, Math.min(1f, fraction));
    }

    public void startRefreshing() {
        rotation.start();
    }

    public void stopRefreshing() {
        rotation.cancel();
        // cancel leaves the sun at whatever angle it reached, so the angle is reset to 0 by hand.
        sun.setRotation(0);
    }
}
