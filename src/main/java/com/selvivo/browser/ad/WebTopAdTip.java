/*
 * A single-line text strip whose vertical position is set by its top margin inside a LinearLayout
 * parent. Callers pass a ratio from 0 to 1, and the margin becomes minus that fraction of the
 * strip's height, which slides it up out of view. A looping translationX animator on the text
 * starts only on a first slide-in step while textWidth is positive. reset, hide and dismiss all
 * cancel it.
 */
package com.selvivo.browser.ad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The thin ad line at the top of a web page: the ad's title scrolls across it. It slides in from
 * above when a page stops scrolling and out while the user drags. A tap opens the full ad
 * (WebTopAdView). Its parent is a LinearLayout, which places it by its top margin.
 */
public class WebTopAdTip extends LinearLayout {
    public TextView textView;
    /**
     * Checked by the slide-in step: the scroll starts only when this is above zero. getTextWidth
     * measures the text but does not store the result here.
     */
    public int textWidth;
    public ObjectAnimator scrollAnimator;
    /**
     * Cleared by reset.
     */
    public int scrollCount;

    public WebTopAdTip(Context context) {
        this(context, null);
    }

    public WebTopAdTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp: on a density-2 screen that is 16 px at the sides and 8 px at top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        textView = new TextView(context);
        textView.setSingleLine(true);
        addView(textView);
        scrollAnimator = ObjectAnimator.ofFloat(textView, "translationX", 0f, 0f);
        // Loops until reset, hide or dismiss cancels it.
        scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        setVisibility(GONE);
    }

    public int getTextWidth() {
        // Pixel width of the current text in the text view's paint, without padding.
        return (int) textView.getPaint().measureText(textView.getText().toString());
    }

    private void setTopMargin(int topMargin) {
        // Null before the view is attached, in which case the margin change is skipped. The cast
        // requires a LinearLayout parent.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null) {
            params.topMargin = topMargin;
            setLayoutParams(params);
        }
    }

    /** Slide-in step: ratio 1 is fully hidden above, 0 fully shown; the first step starts the scroll. */
    public void setLeftRatioAndRefreshUIOnFirst(float ratio, boolean first) {
        // Example: a height of 60 and a ratio of 0.25 give a top margin of -15, leaving 45 px in
        // view.
        setTopMargin(-(int) (getHeight() * ratio));
        // The isRunning check keeps a repeated first step from restarting the loop from zero.
        if (first && textWidth > 0 && !scrollAnimator.isRunning()) {
            scrollAnimator.start();
        }
    }

    /** Slide-out step: ratio 0 is fully shown, 1 fully hidden above. */
    public void setRightText(float ratio) {
        setTopMargin(-(int) (getHeight() * ratio));
    }

    /** Back in its place, fully shown. */
    public void setBackedTip() {
        setTopMargin(0);
    }

    public void setNightMode(boolean nightMode) {
        setBackgroundColor(nightMode ? 0xff212121 : 0xfffff8e1);
        textView.setTextColor(nightMode ? 0xff9e9e9e : 0xff5d4037);
    }

    /** Starts the title scroll from the beginning. */
    public void reset() {
        scrollAnimator.cancel();
        // Cancelling leaves the text wherever it stopped, so its offset is put back to 0 here.
        textView.setTranslationX(0);
        scrollCount = 0;
    }

    public void hide() {
        scrollAnimator.cancel();
        setVisibility(GONE);
    }

    public void dismiss() {
        // Unlike hide, this also rewinds the text offset and the counter.
        reset();
        setVisibility(GONE);
    }
}
