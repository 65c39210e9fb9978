/*
 * Draws the optimization graphic: a battery drawable near the centre, surrounded by six small
 * translucent shapes, triangles and rings, each rendered into its own bitmap. All of it is built
 * in a one-shot global layout listener after the view is measured, and that listener also creates
 * the 1200 ms animator, so icons, batteryIcon and animator stay null until the first layout. On
 * each animation frame the battery alpha is updated and each shape moves between an end point and
 * its target while its alpha rises, then the view redraws. The owning activity starts the animator
 * and recycles the shape bitmaps, and detaching cancels a running animation.
 */
package com.selvivo.browser.cleananimation.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimMath;
import unnamed.DensityUtils;
import unnamed.IconItem;

public class BatteryOptimizationView extends View {

    /**
     * Measured size captured in the layout listener; computeX and computeY read it, so positions
     * are only meaningful after the first layout.
     */
    private int width;
    private int height;
    /**
     * One entry per shape whose drawable could be built; package-private so the activity can
     * recycle the bitmaps and start the animator.
     */
    List<IconItem> icons;
    /**
     * Battery drawable with its own bounds at 0,0; x and y place it through a canvas translation
     * in onDraw.
     */
    IconItem batteryIcon;
    /**
     * Animates 0 to 1 over 1200 ms, drives every frame, and is created in the layout listener;
     * other classes start it.
     */
    ValueAnimator animator;
    /**
     * Pixel edge length of each shape's square bitmap, converted with the application context when
     * the class loads. Index i lines up with ICON_TYPES, ICON_ROTATIONS, ALPHA_RANGES, ICON_PULSE
     * and both offset tables.
     */
    private static final int[] ICON_SIZES = new int[]{DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 14),
            DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 10),
            DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 8),
            DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 12),
            DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 14),
            DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 12)};

    private static final int[] ICON_TYPES = new int[]{1, 2, 2, 1, 2, 1}; //1 triangle, 2 circle

    /**
     * Degrees each triangle is turned about its bitmap centre; circles ignore the value.
     */
    private static final int[] ICON_ROTATIONS = new int[]{-90, 0, 0, -90, 0, -40};


    /**
     * Per-shape pair passed with the animation fraction to AnimMath.interpolate; the result is the
     * ratio used for both alpha and position, and the second value also seeds the pulse
     * interpolation.
     */
    static final float[][] ALPHA_RANGES = new float[ICON_TYPES.length][2];

    static {
        ALPHA_RANGES[0][0] = 0.65f;
        ALPHA_RANGES[0][1] = 0.8f;

        ALPHA_RANGES[1][0] = 0.68f;
        ALPHA_RANGES[1][1] = 0.88f;

        ALPHA_RANGES[2][0] = 0.75f;
        ALPHA_RANGES[2][1] = 0.95f;

        ALPHA_RANGES[3][0] = 0.78f;
        ALPHA_RANGES[3][1] = 0.9f;

        ALPHA_RANGES[4][0] = 0.75f;
        ALPHA_RANGES[4][1] = 0.9f;

        ALPHA_RANGES[5][0] = 0.65f;
        ALPHA_RANGES[5][1] = 0.9f;
    }

    /**
     * A positive entry (indices 0, 1 and 4) scales the ratio by 1 plus that amount so the shape
     * overshoots; 0 turns this off.
     */
    static final float[] ICON_PULSE = new float[]{0.05F, 0.5F, 0.0F, 0.0F, 0.1F, 0.0F};

    /**
     * Target point of each shape as x and y offsets resolved by computeX and computeY; a ratio of
     * 1 puts the shape here.
     */
    private static final int[][] START_OFFSETS = new int[ICON_TYPES.length][2];

    static {
        START_OFFSETS[0][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 40);
        START_OFFSETS[0][1] = 0;

        START_OFFSETS[1][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 40);
        START_OFFSETS[1][1] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 10);

        START_OFFSETS[2][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 12);
        START_OFFSETS[2][1] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 10);

        START_OFFSETS[3][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 36);
        START_OFFSETS[3][1] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 10);

        START_OFFSETS[4][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 32);
        START_OFFSETS[4][1] = 0;

        START_OFFSETS[5][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 16);
        START_OFFSETS[5][1] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 8);
    }

    /**
     * Point each shape moves from, in the same encoding, where -2 means the view centre on that
     * axis; a ratio of 0 puts the shape here.
     */
    static final int[][] END_OFFSETS = new int[ICON_TYPES.length][2];

    static {
        END_OFFSETS[0][0] = -2;
        END_OFFSETS[0][1] = -2;

        END_OFFSETS[1][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 48);
        END_OFFSETS[1][1] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 28);

        END_OFFSETS[2][0] = -2;
        END_OFFSETS[2][1] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 16);

        END_OFFSETS[3][0] = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), 64);
        END_OFFSETS[3][1] = 0;

        END_OFFSETS[4][0] = -2;
        END_OFFSETS[4][1] = -2;

        END_OFFSETS[5][0] = -2;
        END_OFFSETS[5][1] = -2;
    }

    public BatteryOptimizationView(Context context) {
        super(context);

        setupLayoutListener();
    }

    public BatteryOptimizationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupLayoutListener();
    }

    /**
     * Defers all building until the view has a measured size; the listener removes itself so the
     * shapes and the animator are created only once.
     */
    private void setupLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                width = getMeasuredWidth();
                height = getMeasuredHeight();

                final Context context = getContext();

                batteryIcon = new IconItem();
                Drawable tmp = getResources().getDrawable(R.drawable.battery_icon);
                // The battery starts fully transparent and appears only as the animator raises its
                // alpha.
                tmp.setAlpha(0);
                batteryIcon.width = tmp.getIntrinsicWidth();
                batteryIcon.height = tmp.getIntrinsicHeight();
                tmp.setBounds(0, 0, batteryIcon.width, batteryIcon.height);
                batteryIcon.drawable = tmp;
                // Centred, then shifted 8dp to the right; e.g. width 500, icon width 100 and 8dp =
                // 24px give x = 200 + 24 = 224.
                int x = (width - batteryIcon.width) / 2 + DensityUtils.dpToPx(context, 8);
                int y = (height - batteryIcon.height) / 2;
                batteryIcon.x = x;
                batteryIcon.y = y;

                icons = new ArrayList<IconItem>();
                for (int i = 0; i < ICON_TYPES.length; i++) {
                    IconItem ii = null;
                    do {
                        if (ICON_SIZES.length < i) {
                            break;
                        }
                        ii = new IconItem();
                        int size = ICON_SIZES[i];
                        Drawable d = null;
                        int iconType = ICON_TYPES.length > i ? ICON_TYPES[i] : 2; //default: drawCircle
                        if (iconType == 1) {
                            //1 triangle, 2 circle
                            int iconRotation = ICON_ROTATIONS.length > i ? ICON_ROTATIONS[i] : 0;
                            int color = -2130706433;
                            Paint.Style strokeType = Paint.Style.FILL;
                            if (size > 0 && size > 0) {
                                int paddingInDp = 2;
                                int padding = DensityUtils.dpToPx(SuperBrowserApplication.getAppContext(), paddingInDp);
                                // The triangle spans size minus one 2dp padding, with its apex at
                                // the top centre, so the spare padding sits at the right and
                                // bottom; e.g. size 42 and padding 6 give a 36px triangle.
                                int drawWidth = size - 1 * padding;
                                int drawHeight = size - 1 * padding;
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setColor(color);
                                paint.setStyle(strokeType);
                                if (strokeType != Paint.Style.FILL) {
                                    paint.setStrokeWidth(0);
                                }
                                Path path = new Path();
                                path.reset();
                                int midX = drawWidth / 2;
                                path.moveTo(midX, 0);
                                path.lineTo(drawWidth, drawHeight);
                                path.lineTo(0, drawHeight);
                                path.lineTo(midX, 0);
                                path.close();
                                Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(result);
                                // The canvas is rotated about the bitmap centre before drawing, so
                                // -90 turns the apex to point left.
                                canvas.rotate(iconRotation, size / 2, size / 2);
                                canvas.drawPath(path, paint);
                                d = new BitmapDrawable(result);
                                d.setBounds(0, 0, size, size);
                            }
                        } else { //drawCircle
                            int color = -2130706433;
                            Paint.Style strokeType = Paint.Style.STROKE;
                            // The ring stroke is a sixth of the size and the circle is inset by
                            // half the stroke to keep the stroke inside the bitmap; e.g. size 30
                            // gives stroke 5, drawWidth 25, centre 12 + 2 = 14 and radius 12.
                            int strokeWidth = size / 6;
                            if (size > 0 && size > 0) {
                                int drawWidth = size - strokeWidth;
                                int drawHeight = size - strokeWidth;
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                                paint.setColor(color);
                                paint.setStyle(strokeType);
                                if (strokeType != Paint.Style.FILL) {
                                    paint.setStrokeWidth(strokeWidth);
                                }

                                Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(result);
                                canvas.drawCircle(drawWidth / 2 + strokeWidth / 2, drawHeight / 2 + strokeWidth / 2, Math.min(drawWidth / 2, drawHeight / 2), paint);
                                d = new BitmapDrawable(result);
                                d.setBounds(0, 0, size, size);
                            }
                        }
                        // d is still null only when size is not positive; that shape is skipped
                        // and not added to icons.
                        if (d == null) {
                            ii = null;
                            break;
                        }

                        // mutate() keeps the alpha change local to this drawable; shapes start
                        // invisible until the animator runs.
                        d.mutate().setAlpha(0);

                        ii.drawable = d;
                        // The fixed target comes from START_OFFSETS, with even indices measured
                        // from the left edge and odd ones from the right; ii.x and ii.y are set
                        // only by the animator listeners.
                        x = computeX(START_OFFSETS[i][0], size, i % 2 == 0);
                        y = computeY(START_OFFSETS[i][1], i);
                        ii.targetX = x;
                        ii.targetY = y;
                        ii.size = size;
                    } while (false);

                    if (ii != null) {
                        icons.add(ii);
                    }
                }

                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1200);
                // A null interpolator makes the animator interpolate linearly, so the fraction
                // tracks elapsed time.
                animator.setInterpolator(null);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (icons != null) {
                            for (IconItem icon : icons) {
                                icon.x = icon.targetX;
                                icon.y = icon.targetY;
                                icon.drawState = 0;
                                icon.drawable.setAlpha(255);
                            }
                        }
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();

                        // first phase, Battery
                        float iconAlpha = AnimMath.interpolate(0, 0.5f, fraction);
                        // mutate() stops the alpha change from reaching other drawables loaded
                        // from the same resource.
                        batteryIcon.drawable.mutate().setAlpha((int) (iconAlpha * 255));

                        if (icons != null) {
                            // second phase, Small icons
                            for (int i = 0; i < icons.size(); i++) {
                                IconItem ii = icons.get(i);

                                // Shapes with no entries in the range tables skip the animation
                                // and are shown at their target at full opacity.
                                if (ALPHA_RANGES.length > i && END_OFFSETS.length > i) {
                                    float alphaRatio = AnimMath.interpolate(ALPHA_RANGES[i][0], ALPHA_RANGES[i][1], fraction);

                                    // For pulsing shapes the ratio is scaled by 1 + pulse; once
                                    // the unscaled ratio reaches 1, it is replaced by (1 - f) *
                                    // pulse + 1, which equals 1 when f is 1. E.g. pulse 0.5 and an
                                    // unscaled 0.8 give 1.2, past the target.
                                    if (ICON_PULSE.length > i && ICON_PULSE[i] > 0) {
                                        alphaRatio *= (1 + ICON_PULSE[i]);
                                        if (alphaRatio >= (1 + ICON_PULSE[i])) {
                                            float f = AnimMath.interpolate(ALPHA_RANGES[i][1] + 0.05f, ALPHA_RANGES[i][1] + 0.1f, fraction);
                                            alphaRatio = (1 - f) * ICON_PULSE[i] + 1;
                                        }
                                    }

                                    // The end point is resolved again on each frame from
                                    // END_OFFSETS, so it follows the current width and height.
                                    int endX = computeX(END_OFFSETS[i][0], ii.getSize(), i % 2 == 0);
                                    int endY = computeY(END_OFFSETS[i][1], i);

                                    // Alpha is capped at 255 because the pulse can push the ratio
                                    // above 1, while position uses the uncapped ratio; e.g. endX
                                    // 100, targetX 40 and ratio 1.2 give 100 + (-60 × 1.2) = 28.
                                    ii.drawable.setAlpha((int) Math.min(255f, alphaRatio * 255));
                                    ii.x = (int) (endX + (ii.targetX - endX) * alphaRatio);
                                    ii.y = (int) (alphaRatio * (ii.targetY - endY) + endY);

                                } else {
                                    ii.drawState = 0;
                                    ii.drawable.setAlpha(255);
                                    ii.x = ii.targetX;
                                    ii.y = ii.targetY;
                                }
                            }
                        }
                        invalidate();
                    }
                });

                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact size of at most 180dp by 100dp, shrinking to the offered spec size when
        // that is smaller whatever the mode; a spec size of 0 gives 0.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int ww = Math.min(DensityUtils.dpToPx(getContext(), 180), w);
        int wh = Math.min(DensityUtils.dpToPx(getContext(), 100), h);
        super.onMeasure(MeasureSpec.makeMeasureSpec(ww, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(wh, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each drawable's bounds start at 0,0, so translating the canvas places it, and
        // save/restore keeps the translations from adding up across items.
        if (batteryIcon != null) {
            canvas.save();
            canvas.translate(batteryIcon.x, batteryIcon.y);
            batteryIcon.drawable.draw(canvas);
            canvas.restore();
        }
        if (icons != null && icons.size() > 0) {
            for (IconItem iconDrawable : icons) {
                // Only shapes whose drawState is 0 are drawn; the animator sets that state when it
                // places a shape.
                if (iconDrawable.drawState == 0) {
                    canvas.save();
                    canvas.translate(iconDrawable.x, iconDrawable.y);
                    iconDrawable.drawable.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * -1 maps to the right edge and -2 to the horizontal centre; any other offset counts from the
     * left when alignTop is true, or from the right edge minus the shape width when false. E.g.
     * width 540, offx 120, w 30 and alignTop false give 540 - 120 - 30 = 390.
     */
    final int computeX(int offx, int w, boolean alignTop) {
        int r = offx;
        if (offx == -1 /* right */) {
            r = width;
        } else if (offx == -2 /* center */) {
            r = width / 2;
        } else {
            if (!alignTop) {
                r = width - r - w;
            }
        }
        return r;
    }

    /**
     * -1 maps to the bottom and -2 to the vertical centre; any other offset is added to a band
     * chosen per pair of shapes, with i / 2 giving band 0, 1 or 2, each a third of the height.
     * E.g. height 300, offy 30 and i = 3 give 30 + 100 = 130.
     */
    final int computeY(int offy, int i) {
        int r = offy;
        if (offy == -1 /* bottom */) {
            r = height;
        } else if (offy == -2 /* center */) {
            r = height / 2;
        } else {
            r = r + (i / 2) * (height / 3);
        }
        return r;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update listener from invalidating a detached view, and the end
        // listener still runs and snaps the shapes to their targets.
        super.onDetachedFromWindow();
        if (animator != null) {
            if (animator.isStarted()) {
                animator.cancel();
            }
        }
    }
}
