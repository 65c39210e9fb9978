/*
 * A vertical layout inflated from round_progress_view. Its setters fill the name, the button and
 * two number-and-unit pairs, and the meter is set either directly or through an 800 ms
 * ValueAnimator. Only one animation is kept at a time: every meter setter first calls
 * stopAnimation, so the newest value always wins.
 */
package com.taldario.performance.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

/**
 * One meter of the performance card: a MeterView with a reading beside it (left number and unit,
 * right number and unit), the meter's name and its button.
 */
public class RoundProgressView extends LinearLayout {
    private final MeterView meter;
    private final TextView name;
    private final TextView leftNumber;
    private final TextView leftUnit;
    private final TextView rightNumber;
    private final TextView rightUnit;
    private final TextView button;
    private ValueAnimator animator;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Must come before the lookups below, which find views in the inflated layout.
        inflate(context, R.layout.round_progress_view, this);
        meter = (MeterView) findViewById(R.id.rpv_meter);
        name = (TextView) findViewById(R.id.rpv_name);
        leftNumber = (TextView) findViewById(R.id.rpv_left_number);
        leftUnit = (TextView) findViewById(R.id.rpv_left_unit);
        rightNumber = (TextView) findViewById(R.id.rpv_right_number);
        rightUnit = (TextView) findViewById(R.id.rpv_right_unit);
        button = (TextView) findViewById(R.id.rpv_button);
    }

    public void setPerformanceName(int resId) {
        name.setText(resId);
    }

    public void setBtnName(int resId) {
        button.setText(resId);
    }

    /**
     * Shows the share (0 to 1) at once.
     */
    public void setProgress(float percent) {
        stopAnimation();
        // stopAnimation has already jumped any running animation to its end, so this value
        // overwrites that one.
        meter.setMeterPercent(percent);
    }

    /**
     * Fills the meter from empty up to the share.
     */
    public void setMeterPercentWithAnimation(float percent) {
        stopAnimation();
        // Always starts from 0, not from the current reading.
        animator = ValueAnimator.ofFloat(0F, percent);
        animator.setDuration(800L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the default accelerate-decelerate interpolator and percent 0.6, the meter
                // reads 0.3 at 400 ms and 0.6 at 800 ms.
                meter.setMeterPercent((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // end() jumps to the final value and notifies listeners, so the meter shows the target
            // rather than freezing midway.
            animator.end();
            animator = null;
        }
    }

    public void setLeftNumber(String text) {
        leftNumber.setText(text);
    }

    public void setLeftUnit(String text) {
        leftUnit.setText(text);
    }

    public void setLeftUnit(int resId) {
        leftUnit.setText(resId);
    }

    public void setRightNumber(String text) {
        rightNumber.setText(text);
    }

    public void setRightUnit(String text) {
        rightUnit.setText(text);
    }

    public void setRightUnit(int resId) {
        rightUnit.setText(resId);
    }
}
