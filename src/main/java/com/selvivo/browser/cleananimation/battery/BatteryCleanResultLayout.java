/*
 * Result screen shown after a battery optimization. It inflates its layout and sizes it for small
 * screens. After the first layout it builds two animators, which callers start through the
 * package-visible fields. contentAnimator fades the result container in while sliding it up under
 * the optimization view. footerAnimator lifts the optimization view to its end margin, keeps the
 * container below it, slides the ad card up from below and brings the back and close buttons to
 * full opacity. The end of either animator calls the optional ResultAnimatorCallback, and the
 * buttons finish the hosting activity only once they are mostly opaque.
 */
package com.selvivo.browser.cleananimation.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.AnimMath;
import unnamed.DensityUtils;

public class BatteryCleanResultLayout extends FrameLayout implements View.OnClickListener {
    BatteryOptimizationView optimizationView;
    View resultContainer;
    View backButton;
    View closeButton;
    View adCardParent;
    ValueAnimator contentAnimator;
    ValueAnimator footerAnimator;
    /**
     * Final top margin, in pixels, of the optimization view once footerAnimator completes.
     */
    int endMarginTop;
    /**
     * Extra top margin added to the optimization view at layout time and removed again by
     * footerAnimator.
     */
    int totalTranslationMarginTop;
    /**
     * Gap of 16dp, in pixels, between the bottom of the optimization view and the result
     * container.
     */
    int spacing;
    ResultAnimatorCallback animatorCallback;
    /**
     * Zero normally, and -40dp on narrow screens, where it pulls the result container up to match
     * the 0.7 scaling.
     */
    int bottomOffset;
    private TextView titleView;
    private TextView valueView;
    private int fromSource;

    public BatteryCleanResultLayout(Context context) {
        super(context);
        this.initViews();
    }

    public BatteryCleanResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        Context context = this.getContext();
        LayoutInflater.from(context).inflate(R.layout.battery_clean_result_layout, this);
        this.adCardParent = this.findViewById(R.id.ad_card_parent);
        this.totalTranslationMarginTop = this.getResources().getDimensionPixelOffset(R.dimen.battery_icon_total_translation_margin_top);
        this.endMarginTop = this.getResources().getDimensionPixelOffset(R.dimen.battery_icon_end_margin_top);
        this.spacing = DensityUtils.dpToPx(context, 16f);
        this.optimizationView = this.findViewById(R.id.battery_optimization_view);
        this.resultContainer = this.findViewById(R.id.battery_clean_result_container);
        this.titleView = findViewById(R.id.battery_clean_result_title);
        this.valueView = findViewById(R.id.battery_clean_result_value);
        Context c = this.getContext();
        // On screens taller than 1000 px with a density below 2, the ad card gets a fixed height
        // of 240dp.
        if (DensityUtils.getScreenSize(c).y > 1000) {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            if (dm.density < 2) {
                View adCard = this.findViewById(R.id.ad_card_parent);
                ViewGroup.LayoutParams param = adCard.getLayoutParams();
                param.height = DensityUtils.dpToPx(this.getContext(), 240f);
                adCard.setLayoutParams(param);
            }
        }

        this.backButton = this.findViewById(R.id.battery_optimization_back);
        this.backButton.setOnClickListener(this);
        this.closeButton = this.findViewById(R.id.battery_optimization_close);
        this.closeButton.setOnClickListener(this);
        // Both buttons start invisible, and onClick ignores them until their alpha reaches 0.8, so
        // they cannot close the screen before an animator reveals them.
        this.backButton.setAlpha(0f);
        this.closeButton.setAlpha(0f);

        // Screens 532 px wide or less shrink the optimization view and the result container to
        // 70%; scaling does not change measured size, so bottomOffset compensates for the vertical
        // gap.
        if (DensityUtils.getScreenSize(this.getContext()).x <= 532) {
            optimizationView.setScaleX(0.7f);
            optimizationView.setScaleY(0.7f);
            resultContainer.setScaleX(0.7f);
            resultContainer.setScaleY(0.7f);

            bottomOffset = -DensityUtils.dpToPx(context, 40);
        }

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the animators are built only once, even though
                // the margin changes below trigger further layout passes.
                BatteryCleanResultLayout.this.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                Context context = BatteryCleanResultLayout.this.getContext();
                int optimizationHeight = BatteryCleanResultLayout.this.optimizationView.getMeasuredHeight();
                // contentBottom is the result container's offset below the optimization view's top
                // margin; the measured height ignores any 0.7 scale.
                final int contentBottom = optimizationHeight + BatteryCleanResultLayout.this.spacing;
                final int translation = BatteryCleanResultLayout.this.getResources()
                        .getDimensionPixelOffset(R.dimen.battery_description_translation);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.optimizationView.getLayoutParams();
                // The optimization view is pushed down by totalTranslationMarginTop, which
                // footerAnimator later takes away again.
                final int topMargin = params.topMargin + BatteryCleanResultLayout.this.totalTranslationMarginTop;
                params.topMargin = topMargin;
                BatteryCleanResultLayout.this.optimizationView.setLayoutParams(params);
                // The container stays hidden until contentAnimator fades it in.
                BatteryCleanResultLayout.this.resultContainer.setAlpha(0f);
                BatteryCleanResultLayout.this.contentAnimator = ValueAnimator.ofFloat(0f, 1f);
                BatteryCleanResultLayout.this.contentAnimator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (BatteryCleanResultLayout.this.resultContainer == null) {
                                    return;
                                }

                                float percent = animation.getAnimatedFraction();
                                BatteryCleanResultLayout.this.resultContainer.setAlpha(percent);
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.resultContainer.getLayoutParams();
                                // The container slides from translation pixels below its resting
                                // place to rest just under the optimization view. For example,
                                // with topMargin 200, contentBottom 348, translation 60 and
                                // bottomOffset 0, the margin is 608 at the start, 578 halfway and
                                // 548 at the end.
                                params.topMargin = (int) ((1 - percent) * translation + topMargin + contentBottom + BatteryCleanResultLayout.this.bottomOffset);
                                BatteryCleanResultLayout.this.resultContainer.setLayoutParams(params);
                                BatteryCleanResultLayout.this.invalidate();
                            }
                        });
                // Runs for 480ms, decelerating, after a 400ms delay.
                BatteryCleanResultLayout.this.contentAnimator.setDuration(480);
                BatteryCleanResultLayout.this.contentAnimator.setStartDelay(400);
                BatteryCleanResultLayout.this.contentAnimator.setInterpolator(new DecelerateInterpolator());
                BatteryCleanResultLayout.this.contentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Snaps the container to its resting layout and shows the buttons at full
                        // opacity, so they become clickable even if footerAnimator is never
                        // started.
                        if (BatteryCleanResultLayout.this.resultContainer != null) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.resultContainer.getLayoutParams();
                            params.topMargin = contentBottom + topMargin + BatteryCleanResultLayout.this.bottomOffset;
                            BatteryCleanResultLayout.this.resultContainer.setLayoutParams(params);
                            BatteryCleanResultLayout.this.resultContainer.setAlpha(1f);
                            BatteryCleanResultLayout.this.backButton.setAlpha(1f);
                            BatteryCleanResultLayout.this.closeButton.setAlpha(1f);

                            if (BatteryCleanResultLayout.this.animatorCallback != null) {
                                BatteryCleanResultLayout.this.animatorCallback.onFinished();
                            }
                        }
                    }
                });
                int finalOptimizationHeight = optimizationHeight;
                // the ad card starts fully below its resting position
                final int translationY = BatteryCleanResultLayout.this.adCardParent.getMeasuredHeight()
                        + ((FrameLayout.LayoutParams) BatteryCleanResultLayout.this.adCardParent.getLayoutParams()).bottomMargin;
                BatteryCleanResultLayout.this.adCardParent.setTranslationY(translationY);

                BatteryCleanResultLayout.this.footerAnimator = ValueAnimator.ofFloat(0f, 1f);
                BatteryCleanResultLayout.this.footerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // If either view is null, the animator cancels itself instead of updating.
                        if (BatteryCleanResultLayout.this.optimizationView == null || BatteryCleanResultLayout.this.resultContainer == null) {
                            if (BatteryCleanResultLayout.this.footerAnimator != null) {
                                BatteryCleanResultLayout.this.footerAnimator.cancel();
                            }

                            return;
                        }

                        float percent = animation.getAnimatedFraction();
                        float fix = 1f - percent;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.optimizationView.getLayoutParams();
                        // The optimization view's margin shrinks from endMarginTop +
                        // totalTranslationMarginTop down to endMarginTop. The container margin
                        // follows it, staying spacing + bottomOffset + the measured height below.
                        params.topMargin = (int) (BatteryCleanResultLayout.this.endMarginTop + fix * BatteryCleanResultLayout.this.totalTranslationMarginTop);
                        BatteryCleanResultLayout.this.optimizationView.setLayoutParams(params);
                        params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.resultContainer.getLayoutParams();
                        params.topMargin = (int) (BatteryCleanResultLayout.this.endMarginTop + fix * BatteryCleanResultLayout.this.totalTranslationMarginTop +
                                BatteryCleanResultLayout.this.spacing + BatteryCleanResultLayout.this.bottomOffset
                                + finalOptimizationHeight);
                        BatteryCleanResultLayout.this.resultContainer.setLayoutParams(params);

                        //translate
                        BatteryCleanResultLayout.this.adCardParent.setTranslationY(translationY * fix);
                        // The buttons jump to 0.7 on the first frame and rise to 1; onClick
                        // accepts taps only once their alpha reaches 0.8.
                        float alpha = AnimMath.lerp(0.7f, 1f, percent);
                        BatteryCleanResultLayout.this.backButton.setAlpha(alpha);
                        BatteryCleanResultLayout.this.closeButton.setAlpha(alpha);

                        BatteryCleanResultLayout.this.invalidate();
                    }
                });
                BatteryCleanResultLayout.this.footerAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Every property snaps to its end value and the callback is notified, as
                        // in contentAnimator's end listener, so the callback hears onFinished once
                        // for each animator that ends.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.optimizationView.getLayoutParams();
                        params.topMargin = BatteryCleanResultLayout.this.endMarginTop;
                        BatteryCleanResultLayout.this.optimizationView.setLayoutParams(params);
                        params = (FrameLayout.LayoutParams) BatteryCleanResultLayout.this.resultContainer.getLayoutParams();
                        params.topMargin = (int) (BatteryCleanResultLayout.this.endMarginTop + BatteryCleanResultLayout.this.bottomOffset +
                                BatteryCleanResultLayout.this.spacing
                                + finalOptimizationHeight);
                        BatteryCleanResultLayout.this.resultContainer.setLayoutParams(params);
                        BatteryCleanResultLayout.this.adCardParent.setTranslationY(0);
                        BatteryCleanResultLayout.this.backButton.setAlpha(1f);
                        BatteryCleanResultLayout.this.closeButton.setAlpha(1f);

                        if (BatteryCleanResultLayout.this.animatorCallback != null) {
                            BatteryCleanResultLayout.this.animatorCallback.onFinished();
                        }
                    }
                });
                // If started together with contentAnimator, this animator begins at 800ms, while
                // contentAnimator keeps running until 880ms.
                BatteryCleanResultLayout.this.footerAnimator.setDuration(500);
                BatteryCleanResultLayout.this.footerAnimator.setInterpolator(new DecelerateInterpolator());
                BatteryCleanResultLayout.this.footerAnimator.setStartDelay(800);
            }
        });
    }

    /**
     * Shows an estimated extension given in minutes. A value of zero or less hides the title and
     * shows a fixed text. Otherwise 125 becomes "2h5min" and 45 becomes "45min", while whole hours
     * such as 120 become "2h1min" because a zero minute count is raised to 1. The unit letters are
     * drawn at 43% of the text size.
     */
    public void setProlongValue(long clenedPower) {
        if (valueView != null) {
            if (clenedPower <= 0) {
                titleView.setVisibility(INVISIBLE);
                valueView.setText(R.string.battery_optimization_result_protect_title_text);
            } else {
                long hour = clenedPower / 60;
                long minute = clenedPower % 60;
                if (minute == 0) {
                    minute = 1;
                }
                final String hourUnit = "h";
                final String minuteUnit = "min";
                String hourString = hour + hourUnit;
                String minuteString = minute + minuteUnit;
                boolean hasHour = hour != 0;
                String finalText = hasHour ? hourString + minuteString : minuteString;
                SpannableStringBuilder builder = new SpannableStringBuilder(finalText);
                float value = 0.43f;
                int index = 0;
                if (hasHour) {
                    // indexOf finds the hour unit here, because the text starts with digits and
                    // "min" contains no h.
                    index = finalText.indexOf(hourUnit);
                    if (index >= 0) {
                        builder.setSpan(new RelativeSizeSpan(value), index, index + hourUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                index = finalText.indexOf(minuteUnit);
                if (index >= 0) {
                    builder.setSpan(new RelativeSizeSpan(value), index, index + minuteUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                valueView.setText(builder);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons act, and only at an alpha of at least 0.8. The context must be a
        // BatteryOptimizationActivity, or the cast throws ClassCastException.
        int id = v.getId();
        if ((id == R.id.battery_optimization_back
                || id == R.id.battery_optimization_close)
                && v.getAlpha() >= 0.8f) {
            Activity activity = (BatteryOptimizationActivity) BatteryCleanResultLayout.this.getContext();
            activity.finish();
        }
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public void setAnimatorCallback(ResultAnimatorCallback callback) {
        this.animatorCallback = callback;
    }

    /**
     * Implemented by the owner to learn that a result animation has settled.
     */
    interface ResultAnimatorCallback {
        void onFinished();
    }
}
