/*
 * Draws a circular usage meter: a faint filled disc, a faint full-circle track, and over the track
 * a thicker colored arc whose length and color follow meterPercent. setMeterPercent stores the
 * fraction, clears the cached gradient and invalidates, so each onDraw recomputes all geometry
 * from the current size and a dimension resource. Everything is drawn in the top-left square whose
 * side is the smaller of width and height.
 */
package com.taldario.performance.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.taldario.locker.sdk.R;

import unnamed.DisplayUtils;

public class MeterView extends View {
    public MeterView(Context context) {
        this(context, null);
    }

    public MeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Track stroke width is fixed once, at construction, from 4dp. It also sets the inset of
        // the inner bounds and, together with the oval width, the thickness of the indicator arc.
        strokeWidth = DisplayUtils.dpToPx(context, 4f);
    }

    /**
     * Fraction of the full circle to fill. No clamping happens here, so values outside 0 to 1 go
     * straight into the sweep and the color choice.
     */
    private float meterPercent = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int strokeWidth;

    private static final int TRACK_COLOR =  Color.parseColor("#1affffff");

    private static final int TRANSPARENT_COLOR =  Color.parseColor("#00000000");

    private static final int START_COLOR =  Color.parseColor("#15bff1");

    private static final int END_COLOR =  Color.parseColor("#6fffe3");

    private static final int GREEN_COLOR =  Color.parseColor("#89FF00");

    private static final int RED_COLOR =  Color.parseColor("#FF4242");

    private static final int YELLOW_COLOR =  Color.parseColor("#FFED00");


    public void setMeterPercent(float meterPercent) {
        this.meterPercent = meterPercent;
        gradient = null;
        invalidate();
    }

    private final RectF arcBounds = new RectF();

    LinearGradient gradient;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, 0, getHeight()  * meterPercent, new int[]{START_COLOR, END_COLOR}, null, Shader.TileMode.CLAMP);
        }
        // Taking the smaller side keeps the meter circular; in a 300x200 view everything lands in
        // the top-left 200x200 square.
        int size = Math.min(getWidth(), getHeight());
        Resources res = getContext().getResources();
        final float ovalWidth = res.getDimension(R.dimen.meter_view_oval_width);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        paint.setShader(null);
        // The radius shrinks by twice the stroke plus the oval width, leaving a gap inside the
        // ring. For example, with size 200, a 12px stroke and an 8px oval width, the radius is 100
        // - 40 = 60.
        canvas.drawCircle(size / 2, size / 2, size / 2 - (strokeWidth + ovalWidth) * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Bounds are inset by half the stroke because a stroke is centred on its path; with size
        // 200 and a 12px stroke, the ring runs from 6 to 194.
        int left = 0 + strokeWidth / 2;
        int top = 0 + strokeWidth / 2;
        int right = size - strokeWidth / 2;
        int bottom = size - strokeWidth / 2;
        float innerLeft = left + (strokeWidth + ovalWidth);
        float innerTop = top + (strokeWidth + ovalWidth);
        float innerRight = right - (strokeWidth + ovalWidth);
        float innerBottom = bottom - (strokeWidth + ovalWidth);
        arcBounds.set(innerLeft, innerTop, innerRight, innerBottom);
        paint.setColor(TRANSPARENT_COLOR);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        arcBounds.set(left, top, right, bottom);
        paint.setColor(TRACK_COLOR);
        // 先画背景圆环
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        int color;
        // Thresholds are inclusive: 0.5 is still green, 0.75 is still yellow, and anything above
        // 0.75 is red.
        if (meterPercent <= 0.5f) {
            color = GREEN_COLOR;
        } else if (meterPercent <= 0.75f) {
            color = YELLOW_COLOR;
        } else {
            color = RED_COLOR;
        }
        // For example, 0.6 gives a 216 degree yellow arc that starts at -90, the top of the
        // circle, and runs clockwise.
        float sweep = 360 * meterPercent;
        // The indicator uses the track's bounds but is wider by the oval width, so it fully covers
        // the part of the track it sweeps over.
        paint.setStrokeWidth(strokeWidth + ovalWidth);
        paint.setColor(color);
        paint.setShader(null);
        canvas.drawArc(arcBounds, -90, sweep, false, paint);
    }
}
