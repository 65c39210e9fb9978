/*
 * Turns a downward drag on the single scrolled child into a pull-to-refresh gesture, with a
 * SunLayout header that grows and scales as the finger moves. onInterceptTouchEvent takes over the
 * gesture once the child is at its top, onTouchEvent resizes the header (and in non-overlay mode
 * shifts the child), and lifting the finger either starts a refresh or collapses the header.
 * startRefreshing and stopRefreshing share isRefreshing, the header height and a 15-second timeout
 * task. The header and size defaults are only created in onAttachedToWindow, so sunStyle must be
 * set before the view is attached.
 */
package com.taldario.weather.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import unnamed.DensityUtils;
import unnamed.RefreshListener;
import unnamed.ViewAnimationListener;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewCompat;

public class MaterialRefreshLayout extends FrameLayout {

    public static final String TAG = MaterialRefreshLayout.class.getSimpleName();

    /**
     * Header created in onAttachedToWindow when sunStyle is on; null otherwise, and every gesture
     * and animation path checks for that.
     */
    SunLayout sunLayout;

    //current target view
    View targetView;

    /**
     * Defaults in dp; onAttachedToWindow converts them to pixels and overwrites any earlier
     * setWaveHeight or setHeaderHeight value when a child exists.
     */
    private float defaultHeaderHeight;
    private float defaultWaveHeight;
    /**
     * Pixel height the header must exceed on release to trigger a refresh, and the height it is
     * held at while refreshing.
     */
    protected float headerHeight;

    /**
     * Pixel scale of the drag: raw movement is clamped to twice this value before being turned
     * into a header height.
     */
    protected float waveHeight;

    /**
     * downY is the ACTION_DOWN position that every later move is measured from; touchY is the
     * latest pointer position.
     */
    private float downY;
    private float touchY;

    /**
     * Factor 10 makes the curve 1 - (1 - t)^20, so the header follows the finger almost linearly
     * and only flattens near the clamp.
     */
    private DecelerateInterpolator interpolator;

    protected boolean isRefreshing;

    private RefreshListener refreshListener;

    boolean isOverlay;

    /**
     * Header-collapse animator from stopRefreshing; while it runs, isPullEnabled blocks a new
     * pull.
     */
    private ValueAnimator heightAnimator;
    private boolean sunStyle = true;

    /**
     * Ends a refresh that the listener never finished; posted by startRefreshing and cancelled in
     * stopRefreshing.
     */
    private Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            stopRefreshing();
        }
    };

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        if (getChildCount() > 1) {
            throw new RuntimeException("can only have one child widget");
        }

        interpolator = new DecelerateInterpolator(10.f);

        //default params
        isOverlay = true;
        defaultHeaderHeight = 50;
        defaultWaveHeight = 140;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow");
        Context context = getContext();

        // The first child is taken as the scrolled content; the header added below becomes a later
        // child, so it sits on top of it.
        targetView = getChildAt(0);

        if (targetView != null) {

            setWaveHeight(DensityUtils.dpToPx(context, defaultWaveHeight));
            setHeaderHeight(DensityUtils.dpToPx(context, defaultHeaderHeight));

            if (sunStyle) {
                sunLayout = new SunLayout(context);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 30
                ));
                params.gravity = Gravity.TOP;
                // Kept hidden until a drag begins; onInterceptTouchEvent makes it visible.
                sunLayout.setVisibility(GONE);
                sunLayout.setLayoutParams(params);
                setHeaderView(sunLayout);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move while the child cannot scroll further up is taken over;
                // returning true sends the rest of the gesture to onTouchEvent.
                if (event.getY() - downY > 0 && !canChildScrollUp()) {
                    if (sunLayout != null && isPullEnabled()) {
                        sunLayout.setVisibility(VISIBLE);
                        // Starts at a near-zero scale so the header grows from nothing as
                        // onTouchEvent applies the computed scale.
                        ViewCompat.setScaleX(sunLayout, 0.001f);
                        ViewCompat.setScaleY(sunLayout, 0.001f);
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Reports whether the child still has content above its visible area, in which case the drag
     * scrolls the child instead of pulling.
     */
    private boolean canChildScrollUp() {
        if (targetView == null) {
            return false;
        }
        // Before API 14 a list is checked by hand: it can scroll up if its first visible item is
        // past 0 or the first child's top is above the list's top padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(targetView, -1) || targetView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(targetView, -1);
        }
    }

    /**
     * A pull may only resize the header when no refresh is in progress and no collapse animation
     * is running.
     */
    private boolean isPullEnabled() {
        return !isRefreshing && (heightAnimator == null ? true : !heightAnimator.isRunning());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //disable response touch event if header view is refreshing
        if (isRefreshing) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                float offsetY = touchY - downY;
                // Clamps the drag to [0, 2 * waveHeight]. With waveHeight 280 px, a 200 px drag
                // gives t = 200/560 ≈ 0.36, the curve ≈ 1.0, and finalHeight ≈ 100 px, half the
                // drag.
                float pullDownY = Math.max(0, Math.min(waveHeight * 2, offsetY));

                if (targetView != null) {
                    float interpolation = pullDownY / waveHeight / 2;
                    float finalHeight = pullDownY * interpolator.getInterpolation(interpolation) / 2;
                    // Header height as a fraction of the trigger height, which drives the header's
                    // scale.
                    float fractionScreen = finalHeight / headerHeight;

                    if (sunLayout != null && isPullEnabled()) {
                        sunLayout.getLayoutParams().height = (int) finalHeight;
                        sunLayout.requestLayout();
                        float scale = SunLayout.computeScale(fractionScreen);
                        ViewCompat.setScaleX(sunLayout, scale);
                        ViewCompat.setScaleY(sunLayout, scale);
                    }
                    // In overlay mode the header draws over the child; otherwise the child is
                    // pushed down by the same height.
                    if (!isOverlay) {
                        ViewCompat.setTranslationY(targetView, finalHeight);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (targetView != null && sunLayout != null) {
                    if (isOverlay) {
                        // Overlay mode decides on the header's own height; e.g. with headerHeight
                        // 100 px, a 120 px header starts a refresh and settles back to 100 px, and
                        // an 80 px header collapses to 0.
                        if (sunLayout.getLayoutParams().height > headerHeight) {
                            startRefreshing();
                            animateHeaderHeight(headerHeight);
                            sunLayout.requestLayout();
                        } else {
                            animateHeaderHeight(0);
                            sunLayout.requestLayout();
                        }
                    } else {
                        // Non-overlay mode decides on how far the child was pushed down, and the
                        // header follows the child's final offset.
                        if (ViewCompat.getTranslationY(targetView) >= headerHeight) {
                            animateViewTo(targetView, headerHeight, sunLayout);
                            startRefreshing();
                        } else {
                            animateViewTo(targetView, 0, sunLayout);
                        }
                    }
                }
                break;
            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    /**
     * Animates the header's layout height from its current value to toHeight over 150 ms, setting
     * the layout params again on each frame so the new height is applied.
     */
    private void animateHeaderHeight(float toHeight) {
        final ValueAnimator va = ValueAnimator.ofFloat(sunLayout.getLayoutParams().height, toHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (sunLayout == null) {
                    return;
                }
                float fraction = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = sunLayout.getLayoutParams();
                params.height = (int) fraction;
                sunLayout.setLayoutParams(params);
            }
        });
        va.setDuration(150);
        va.start();
    }


    public void setSunStyle(boolean sunStyle) {
        this.sunStyle = sunStyle;
    }

    /**
     * Sets isRefreshing before calling the listener, so touches are ignored for the whole refresh.
     * The timeout makes sure the refresh ends after 15 s even if finishRefreshing is never called.
     */
    final void startRefreshing() {
        isRefreshing = true;
        //start sun rotate animation
        if (sunLayout != null) {
            sunLayout.startRefreshing();
        }

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

        postDelayed(refreshTimeoutTask, 15000);
    }

    public void setIsOverLay(boolean isOverLay) {
        this.isOverlay = isOverLay;
    }

    /**
     * Slides the view to targetY over 250 ms. When it finishes, the header is resized to the
     * view's final offset so it fills the gap above the child exactly.
     */
    public final void animateViewTo(View view, float targetY, final FrameLayout headerLayout) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.translationY(targetY);
        animator.start();
        animator.setListener(new ViewAnimationListener() {
            @Override
            public void onAnimationFinished() {
                float translationY = ViewCompat.getTranslationY(view);
                headerLayout.getLayoutParams().height = (int) translationY;
                headerLayout.requestLayout();
            }
        });
    }

    /**
     * Slides the child back to offset 0, stops the sun animation and shrinks the header to 0 over
     * 350 ms. Clears isRefreshing even when there is no child.
     */
    private void stopRefreshing() {
        if (targetView != null) {
            //finish refreshing view translation animation
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(targetView);
            animator.setDuration(200);
            animator.y(ViewCompat.getTranslationY(targetView));
            animator.translationY(0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();

            if (sunLayout != null) {

                sunLayout.stopRefreshing();

                final int startHeight = sunLayout.getLayoutParams().height;
                if (heightAnimator == null) {
                    heightAnimator = ValueAnimator.ofFloat(startHeight, 0);
                }
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (sunLayout == null) {
                            return;
                        }
                        float fraction = (float) animation.getAnimatedValue();
                        // Scale follows the header height relative to the trigger height, clamped
                        // to [0, 1]. With headerHeight 100 px, a height of 50 px gives 0.5 and 150
                        // px gives 1.
                        float fractionScreen = fraction / headerHeight;
                        float scale = Math.min(1.0f, fractionScreen);
                        scale = Math.max(0, scale);
                        scale = Math.min(scale, Math.max(1.0f, fractionScreen));
                        ViewGroup.LayoutParams params = sunLayout.getLayoutParams();
                        params.height = (int) fraction;
                        sunLayout.setLayoutParams(params);

                        ViewCompat.setScaleX(sunLayout, scale);
                        ViewCompat.setScaleY(sunLayout, scale);
                    }
                });
                heightAnimator.setDuration(350);
                heightAnimator.start();
            }
            // Cancels the pending timeout so a refresh finished by hand doesn't trigger a second
            // stop later.
            removeCallbacks(refreshTimeoutTask);
        }

        isRefreshing = false;
    }

    /**
     * Public way to end a refresh; it does nothing when no refresh is active.
     */
    public final void finishRefreshing() {
        if (isRefreshing) {
            stopRefreshing();
        }
    }


    /**
     * Headers and footers are added as ordinary FrameLayout children on top of the content.
     */
    private void setHeaderView(View view) {
        addView(view);
    }

    public void setHeader(View headeView) {
        setHeaderView(headeView);
    }

    public void setFooderView(View view) {
        addView(view);
    }

    public void setWaveHeight(float height) {
        this.waveHeight = height;
    }

    public void setHeaderHeight(float height) {
        this.headerHeight = height;
    }

    public void setMaterialRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }
}
