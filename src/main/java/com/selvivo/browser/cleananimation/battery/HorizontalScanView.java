/*
 * Draws a row of up to six app icons that slide in from beyond the right edge, each during its own
 * window of the animation, while a tall scan image sweeps left to right and fades in and then out.
 * onMeasure sizes the icon slots from the view's width and height. A one-shot global-layout
 * listener then builds the beam and icon items from the list passed to setBatteryOptimizationApp,
 * along with a 2000 ms animator whose updates move them and call invalidate. onDraw paints the
 * icons first and the beam on top. The animator is built but never started in this class, so
 * scanAnimator stays null until the first layout.
 */
package com.selvivo.browser.cleananimation.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimMath;
import unnamed.DensityUtils;
import unnamed.IconItem;

public class HorizontalScanView extends View {

    /**
     * Windows of the animation fraction, one per slot: slot i slides in while the fraction crosses
     * scanRanges[i]. The leftmost icon (0.25 to 0.45) therefore settles first and the rightmost
     * (0.75 to 0.85) last. The six rows match the six slots built at layout.
     */
    static final float[][] scanRanges = new float[6][2];

    static {
        scanRanges[0][0] = 0.25f;
        scanRanges[0][1] = 0.45f;
        scanRanges[1][0] = 0.35f;
        scanRanges[1][1] = 0.55f;
        scanRanges[2][0] = 0.45f;
        scanRanges[2][1] = 0.6f;
        scanRanges[3][0] = 0.55f;
        scanRanges[3][1] = 0.7f;
        scanRanges[4][0] = 0.6f;
        scanRanges[4][1] = 0.8f;
        scanRanges[5][0] = 0.75f;
        scanRanges[5][1] = 0.85f;
    }

    ValueAnimator scanAnimator;

    IconItem scanBeam;
    List<IconItem> items;
    List<Drawable> appIcons;

    private int itemSize;
    private int horizontalMargin;
    private int verticalPadding;
    private int itemGap;

    int viewWidth;
    private int viewHeight;
    int scanEndX;

    public HorizontalScanView(Context context) {
        super(context);
        initView();
    }

    public HorizontalScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);

        Context context = getContext();
        verticalPadding = DensityUtils.dpToPx(context, 8f);
        itemGap = DensityUtils.dpToPx(context, 12f);
        horizontalMargin = DensityUtils.dpToPx(context, 36f);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public final void onGlobalLayout() {
                // Removed before anything else so the items and animator are built only once, on
                // the first layout, after onMeasure has filled viewWidth, viewHeight and itemSize.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                scanBeam = new IconItem();
                Drawable d = getResources().getDrawable(R.drawable.battery_scan_view);
                d.setAlpha(0);
                // Multiplying and then dividing by the same intrinsic width leaves viewHeight, so
                // the beam is a square whose side is the view height; an intrinsic width of 0
                // throws on the division.
                scanBeam.width = d.getIntrinsicWidth() * viewHeight / d.getIntrinsicWidth();
                scanBeam.height = viewHeight;
                d.setBounds(0, 0, scanBeam.width, scanBeam.height);
                scanBeam.drawable = d;
                scanBeam.x = 0;
                scanBeam.y = (viewHeight - itemSize) / 2;

                items = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    // The list gets up to six slots. Slot i holds appIcons[i], and slots past the
                    // end of appIcons are not added. appIcons must be set through
                    // setBatteryOptimizationApp before the first layout.
                    IconItem ic = (appIcons.size() <= i) ? null : new IconItem();
                    if (ic != null) {
                        d = appIcons.get(i);
                        d.setAlpha(0);
                        d.setBounds(0, 0, itemSize, itemSize);
                        ic.drawable = d;
                        ic.size = itemSize;
                        ic.x = 0;
                        ic.y = verticalPadding;
                        // Slots run left to right from the margin, one gap apart: with a 36 px
                        // margin, 44 px icons and a 12 px gap, slot 2 starts at 36 + 2 × 56 = 148.
                        ic.startX = horizontalMargin + i * (itemSize + itemGap);
                        ic.startY = verticalPadding;
                    }
                    if (ic != null) {
                        items.add(ic);
                    }
                }

                if (scanBeam != null) {
                    scanEndX = viewWidth + scanBeam.width;
                }

                scanAnimator = ValueAnimator.ofFloat(0, 1f);
                scanAnimator.setDuration(2000);
                // A null interpolator makes ValueAnimator run linearly, so the fraction read in
                // the update listener grows evenly over the 2000 ms.
                scanAnimator.setInterpolator(null);
                scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        float f = animator.getAnimatedFraction();

                        if (scanBeam != null) {
                            // BEAM SCAN
                            float beam_range = AnimMath.interpolate(0.4f, 0.85f, f);
                            // The alpha forms a triangle over beam_range: 2000 × range is folded
                            // at 1000. A range of 0.25 gives 500, then 0.5, then alpha 127; 0.5
                            // gives full 255; 0.75 gives 1500, then 1 − 0.5, then 127 again.
                            float curX = 2000f * beam_range;
                            curX = curX > 1000f ? 1f - (curX - 1000f) * 0.001f : curX * 0.001f;
                            int x = (int) (curX * 255);

                            scanBeam.drawable.setAlpha(x);
                            // scanEndX is viewWidth plus the beam width, so the beam's left edge
                            // runs from −width (just off the left side) at range 0 to viewWidth
                            // (just past the right side) at range 1.
                            scanBeam.x = (int) (beam_range * scanEndX) - scanBeam.width;
                        }

                        if (items != null && items.size() > 0) {
                            // ICON ANIMATION
                            int i = 0;
                            for (IconItem ic : items) {
                                if (scanRanges.length <= i) {
                                    ic.x = ic.startX;
                                    ic.y = ic.startY;
                                    ic.offset = 0;
                                    ic.drawable.setAlpha(255);
                                    i++;
                                    continue;
                                }

                                float icon_range = AnimMath.interpolate(scanRanges[i][0], scanRanges[i][1], f);
                                // At moved 0 the icon sits at startX + distance, one icon width
                                // past the right edge; at moved 1 it rests at startX.
                                int distance = viewWidth + ic.getSize() - ic.startX;
                                float time = icon_range * 2000f;
                                float moved;
                                // accelerates during the first half, decelerates during the second
                                if (time > 1000f) {
                                    // Two half-parabolas meet at time 1000 with moved 0.5. Time
                                    // 500 gives 0.125, and time 2000 gives t = 1000, so moved = 1
                                    // − 0.5 + 0.5 = 1, the resting slot.
                                    float t = time - 1000f;
                                    moved = (time - 1000f) * 0.001f - t * t * 1e-06f / 2f + 0.5f;
                                } else {
                                    moved = time * time * 1e-06f / 2f;
                                }
                                ic.x = (int) ((1f - moved) * distance) + ic.startX;
                                i++;

                                icon_range = AnimMath.interpolate(0.9f, 1f, f);
                                ic.drawable.setAlpha((int) ((1f - icon_range) * 255f));
                            }
                        }

                        invalidate();
                    }
                });
                scanAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public final void onAnimationEnd(Animator ValueAnimator) {
                        super.onAnimationEnd(ValueAnimator);

                        // RESET POSITION
                        scanBeam.x = scanEndX - scanBeam.width;
                        // The beam is left opaque but parked at viewWidth, outside the view, while
                        // each icon returns to its slot at alpha 0.
                        scanBeam.drawable.setAlpha(255);

                        for (IconItem ic : items) {
                            ic.x = ic.startX;
                            ic.drawable.setAlpha(0);
                        }
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);

                        // ICON SWITCHING
                        int offset = 6;
                        for (IconItem ic : items) {
                            if (appIcons.size() <= offset) {
                                break;
                            }
                            final Drawable d = appIcons.get(offset);
                            if (d == null) {
                                break;
                            }
                            ic.drawable = d;
                            offset++;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // The six slots share the width left after five gaps and two margins, capped by the height
        // minus top and bottom padding. At 480 × 60 px with 8/12/36 px spacing: (480 − 60 − 72) /
        // 6 = 58, capped to 60 − 16 = 44.
        itemSize = (viewWidth - (itemGap * 5) - (horizontalMargin * 2)) / 6;
        itemSize = Math.min(itemSize, (viewHeight - (verticalPadding * 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable d;
        if (items != null && items.size() > 0) {
            for (IconItem ic : items) {
                canvas.save();
                canvas.translate(ic.x, ic.y);

                d = ic.drawable;
                // Drawables swapped in by the repeat listener receive no bounds there, so they get
                // itemSize bounds here.
                if (d.getBounds().width() == 0) {
                    d.setBounds(0, 0, itemSize, itemSize);
                }
                ic.drawable.draw(canvas);
                canvas.restore();
            }
        }

        // The beam is translated only horizontally, so scanBeam.y has no effect on drawing.
        if (scanBeam != null) {
            canvas.save();
            canvas.translate(scanBeam.x, 0);
            scanBeam.drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The list is kept as given and read at the first layout and on each repeat. An empty list
     * yields no icon items; a list that was never set fails at layout.
     */
    public void setBatteryOptimizationApp(List<Drawable> icons) {
        appIcons = icons;
    }
}
