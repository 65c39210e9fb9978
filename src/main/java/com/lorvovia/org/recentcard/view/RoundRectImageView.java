/*
 * Draws a bitmap cropped to fill the view and clipped to a plain rectangle, a circle or a rounded
 * rectangle, with an optional drawable in the bottom-right corner and a translucent overlay while
 * pressed. setIcon stores the bitmap and requests layout. onMeasure then sizes the view, builds a
 * BitmapShader whose matrix scales and centers the bitmap, and places the indicator bounds. onDraw
 * fills the chosen shape through that shader. The shape comes from the roundShapeType attribute or
 * from setPhotoType, and setOutlineSquare makes the height follow the width on the next measure.
 */
package com.lorvovia.org.recentcard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvovia.recentcard.R;

import unnamed.DisplayUtils;

public class RoundRectImageView extends View  {
    private Paint paint;
    private Paint pressedPaint;
    private Bitmap mIcon;
    /**
     * Built only in onMeasure from mIcon and handed to paint, which is what draws the bitmap.
     */
    private BitmapShader mShader;
    /**
     * Shape selector read in onDraw: 1 is a circle, 2 is a rounded rectangle, and any other value
     * is a plain rectangle.
     */
    private int mType;
    /**
     * Set to the measured size in onMeasure and shared by the shape fill and the pressed overlay.
     */
    private RectF mRectF;
    private Drawable mIndicator;
    private Rect mIndicatorBounds;
    private int mIndicatorSize;
    private int mRoundRectR;
    private Matrix matrix = new Matrix();
    /**
     * Set only by dispatchSetPressed while needShadowEffect is on, and checked in onDraw to draw
     * the overlay.
     */
    private boolean pressed;
    private Context mContext;
    private boolean needShadowEffect;
    private static final Boolean DEBUG = false;
    private boolean mForceSquare;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Semi-transparent black painted over the view while it is pressed.
        pressedPaint.setColor(0x2F000000);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView,
                defStyleAttr, 0);
        int type = a.getInteger(R.styleable.RoundRectImageView_roundShapeType, 0);
        // Only 1 and 2 are kept from the attribute; 0, negatives, and 3 or more fall back to 0,
        // the plain rectangle.
        if (type > 0 && type < 3) {
            mType = type;
        } else {
            mType = 0;
        }
        mRectF = new RectF();
        mIndicatorBounds = new Rect();
        // The indicator side and the corner radius come from DisplayUtils.dpToPx with 16 and 10;
        // setIndicatorSize and setRoundRectRadius replace them later.
        mIndicatorSize = DisplayUtils.dpToPx(getContext(), 16);
        mRoundRectR = DisplayUtils.dpToPx(mContext, 10);
        if (DEBUG) {
            Log.v("RoundRectImageView", "jdoe init<> mIndicatorSize " + mIndicatorSize);
        }
        try {
            a.recycle();
        } catch (Exception e) {
            if (DEBUG) {
                Log.e("RoundRectImageView", "error!", e);
            }
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (DEBUG) {
            Log.d("RoundRectImageView", " dispatchSetPressed() pressed = [" + pressed + "]");
        }
        // Without needShadowEffect the pressed flag is left as it was, so a touch adds no overlay.
        if (needShadowEffect) {
            if (pressed) {
                this.pressed = true;
                invalidate();
            } else {
                this.pressed = false;
                invalidate();
            }
        }
    }

    /**
     * Takes effect at the next measure pass, because this call does not request layout itself.
     */
    public void setOutlineSquare(boolean forceSquare) {
        this.mForceSquare = forceSquare;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        if (DEBUG) {
            Log.v("RoundRectImageView", "rsmith onMeasure modeWidth =" + modeWidth + " width "
                    + width + " modeHeight " + modeHeight + " height " + height);
        }
        // The width is the spec size whatever its mode. The height is also the spec size, unless a
        // square is forced or that size is 0; then it copies the width.
        final int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int w = measureWidth;
        final int h = mForceSquare || measureHeight == 0
                ? w : MeasureSpec.getSize(heightMeasureSpec);
        mRectF.set(0, 0, w, h);
        // The indicator takes a square of mIndicatorSize in the bottom-right corner; for example,
        // w=120, h=80 and a size of 48 give (72, 32, 120, 80).
        mIndicatorBounds.set(w - mIndicatorSize, h - mIndicatorSize, w, h);
        if (mIndicator != null) {
            mIndicator.setBounds(mIndicatorBounds);
        }
        int bwidth = 0;
        int bheight = 0;
        if (mIcon != null) {
            bwidth = mIcon.getWidth();
            bheight = mIcon.getHeight();
        }

        final float scale, dx, dy;
        // Crop the shortest side to fill the width or height
        if (bwidth * h > w * bheight) {
            scale = (float) h / (float) bheight;
            dx = (w - bwidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = (float) w / (float) bwidth;
            dx = 0;
            dy = (h - bheight * scale) * 0.5f;
        }
        if (mIcon != null) {
            // The shader is only rebuilt here; setIcon asks for a new measure pass.
            mShader = new BitmapShader(mIcon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The scale is applied first and the rounded centering offset after it, so the offset
            // is in view pixels.
            matrix.setScale(scale, scale);
            matrix.postTranslate(Math.round(dx), Math.round(dy));
            mShader.setLocalMatrix(matrix);
            paint.setShader(mShader);
        }
        setMeasuredDimension(w, h);
    }

    public void setIcon(final Bitmap icon) {
        // Passing null stops onDraw from painting the shape, but the last shader stays on paint.
        mIcon = icon;
        requestLayout();
        invalidate();
    }

    public void setCornerIndicator(final Drawable indicator) {
        mIndicator = indicator;
        // The bounds are applied now only if a measure has already sized them; otherwise the next
        // onMeasure sets them.
        if (mIndicatorBounds != null && mIndicatorBounds.width() > 0 &&
                mIndicator != null) {
            mIndicator.setBounds(mIndicatorBounds);
            invalidate();
        }
    }

    public void setNeedShadowEffect(boolean needShadowEffect) {
        this.needShadowEffect = needShadowEffect;
    }

    public void setCornerIndicator(final Bitmap indicator) {
        // Unlike the Drawable overload, this sets no bounds and does not invalidate; the bounds
        // are applied at the next onMeasure.
        mIndicator = new BitmapDrawable(getResources(), indicator);
    }

    public void setIndicatorSize(final int indicatorSize) {
        // Ignored while no indicator is set. The new size is placed against the current laid-out
        // width and height, and later onMeasure passes reuse it.
        if (mIndicator != null && mIndicatorBounds != null) {
            mIndicatorSize = indicatorSize;
            mIndicatorBounds.set(getWidth() - mIndicatorSize, getHeight() - mIndicatorSize,
                    getWidth(), getHeight());
            mIndicator.setBounds(mIndicatorBounds);
            invalidate();
        }
    }

    public void setRoundRectRadius(final int roundRectRadius) {
        // Does not redraw; the next onDraw uses the value for both the rounded shape and the
        // pressed overlay.
        mRoundRectR = roundRectRadius;
    }

    /**
     * Stored as given; onDraw treats any value other than 1 or 2 as the plain rectangle.
     */
    public void setPhotoType(final int type) {
        mType = type;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (DEBUG) {
            Log.d("RoundRectImageView", " onDraw() mIcon ==null ?" + (mIcon == null));
        }
        if (mIcon != null) {
            if (mType == 1) {
                int width = getWidth();
                int height = getHeight();
                // The radius is half the shorter side and the circle is centered, so a non-square
                // view shows the largest circle that fits.
                canvas.drawCircle(width / 2, height / 2, Math.min(width / 2, height / 2),
                        paint);
            } else if (mType == 2) {
                canvas.drawRoundRect(mRectF, mRoundRectR, mRoundRectR, paint);
            } else {
                canvas.drawRect(mRectF, paint);
            }
        }

        // The indicator is drawn even when there is no icon, using bounds set by onMeasure or by
        // the setters.
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }

        if (pressed) {
            // The overlay is a rounded rectangle of mRoundRectR whatever the shape type, so it
            // extends past a circle's edge.
            canvas.drawRoundRect(mRectF, mRoundRectR, mRoundRectR, pressedPaint);
        }
    }


}
