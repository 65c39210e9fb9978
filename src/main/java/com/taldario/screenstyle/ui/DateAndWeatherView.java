/*
 * Frame that hosts one LssDateWeatherView built in code, so placing this view anywhere brings in
 * the clock, date and weather style with fixed margins.
 */
package com.taldario.screenstyle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldario.screenstyle.LssBaseView;
import com.taldario.screenstyle.LssDateWeatherView;

import unnamed.DensityUtils;

public class DateAndWeatherView extends FrameLayout {

    /**
     * Exposes the hosted style view to callers. It is set by the three-argument constructor, which
     * the other constructors chain to.
     */
    public LssBaseView contentView = null;

    public DateAndWeatherView(Context context) {
        this(context, null);
    }

    public DateAndWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateAndWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contentView = new LssDateWeatherView(getContext());
        // The content wraps its size, is centred horizontally, and sits 56dp below the top with
        // 26dp margins on both sides, each converted to pixels.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 26);
        layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 26);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 56);
        addView(contentView, layoutParams);
    }
}
