/*
 * Draws the normal seek bar, then writes the progress plus numberOffset, followed by numberSuffix,
 * centred above the thumb inside the top padding. Offset and suffix are read once from XML
 * attributes and cannot change later; only the text colour can, through setTextColor.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.selvivo.browser.R;

/**
 * A seek bar that writes its value above the thumb: the progress plus the numberOffset attribute,
 * then the numberSuffix attribute. Needs top padding for the text.
 */
public class NumberSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int offset;
    private final String suffix;

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberSeekBar);
        offset = a.getInt(R.styleable.NumberSeekBar_numberOffset, 0);
        String s = a.getString(R.styleable.NumberSeekBar_numberSuffix);
        // A missing suffix becomes an empty string, so the label never shows "null".
        suffix = s == null ? "" : s;
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sized in scaled pixels, so the text follows the user's font-size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xff444444);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumb bounds are relative to the track, so left padding is added and thumb offset taken
        // away; padding 16, offset 8 and thumb centre 40 give x = 48.
        float x = getPaddingLeft() - getThumbOffset() + (getThumb() == null ? 0 : getThumb().getBounds().centerX());
        // The baseline sits 4 px plus the descent above the top padding edge, so descenders clear
        // the track; progress 5, offset 1 and suffix "x" draw "6x".
        canvas.drawText((getProgress() + offset) + suffix, x, getPaddingTop() - textPaint.descent() - 4, textPaint);
    }
}
