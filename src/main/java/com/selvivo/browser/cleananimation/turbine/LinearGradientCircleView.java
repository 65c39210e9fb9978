/*
 * Draws a 240° stroked arc coloured by a horizontal white gradient that is transparent at both
 * edges and brightest just right of centre. The arc fits the smaller of the two measured sides,
 * inset by 2 dp so the 3 dp stroke stays inside the view. The gradient is built once, on the first
 * layout, from the view's size at that moment. A hardware layer is used while attached on every
 * API level except 21 and 22.
 */
package com.selvivo.browser.cleananimation.turbine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;

public class LinearGradientCircleView extends View {


    public float startTiming;

    public Rect clipBounds;

    public boolean running;

    public float progress;

    private int initRotation;

    /**
     * With null positions, the six colours are spaced evenly at 0, 0.2, 0.4, 0.6, 0.8 and 1 of the
     * width. Opacity peaks at 0.6 and is zero from 0 to 0.2 and from 0.8 to 1.
     */
    private static final int[] GRADIENT_COLORS = new int[]{0x00FFFFFF, 0x00FFFFFF, 0x30FFFFFF, 0xAAFFFFFF, 0x00FFFFFF, 0x00FFFFFF};
    private Paint paint;
    private  LinearGradient gradient;
    private RectF arcBounds;
    private int strokeInset;

    public LinearGradientCircleView(Context context) {
        super(context);
        initPaint(context);
    }

    public LinearGradientCircleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtils.dpToPx(context, 3.0F));
        paint.setStyle(Paint.Style.STROKE);
        arcBounds = new RectF();
        strokeInset = DensityUtils.dpToPx(context,2.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured dimensions. Example: 300 × 240 px with a 6
        // px inset gives arc bounds (6, 6, 234, 234).
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(measuredWidth, measuredHeight);
        arcBounds.set(strokeInset, strokeInset , size - strokeInset, size - strokeInset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 初始时，获取渐变色
        if (gradient == null) {
            gradient = new LinearGradient(0, getHeight() / 2, getWidth(), getHeight() / 2, GRADIENT_COLORS, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at 3 o'clock and sweeps 240° clockwise. With useCenter false, only the open
        // stroke is drawn.
        canvas.drawArc(arcBounds, 0 , 240 , false, paint);
    }

    public int getInitRotation() {
        return initRotation;
    }

    public void setInitRotation(int initRotation) {
        this.initRotation = initRotation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // API 21 and 22 keep the default layer type. Elsewhere a hardware layer is requested, and
        // if setLayerType throws, the view falls back to no layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            } catch (Exception ignored) {
                setLayerType(LAYER_TYPE_NONE, null);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Uses the same version check as attach, so the layer is dropped only where it was
            // requested.
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    public void setStartTiming(float startTiming) {
        this.startTiming = startTiming;
    }
}
