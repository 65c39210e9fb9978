/*
 * Progress stage of the battery optimization screen: a vertical layout holding a scan view, a
 * progress bar, a percent text and a state text. A 4-second accelerating animator, started by
 * callers through the package-visible field, drives the bar and the percent from 0 to 100 and
 * updates the state text. When it ends, it forces 100, shows the finish text and fades the whole
 * layout out. The end of the fade notifies the optional CleaningAnimatorCallback.
 */
package com.selvivo.browser.cleananimation.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivo.browser.R;

import java.util.List;

public class BatteryCleaningLayout extends LinearLayout {
    HorizontalScanView scanView;

    ProgressBar progressBar;
    TextView percentView;
    TextView stateView;
    ValueAnimator progressAnimator;
    ObjectAnimator alphaAnimator;
    CleaningAnimatorCallback animatorCallback;
    private int fromSource;

    public BatteryCleaningLayout(Context context) {
        super(context);
        this.initViews();
    }

    public BatteryCleaningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        Context context = this.getContext();
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).
                inflate(R.layout.battery_cleaning_layout, this);
        this.scanView = this.findViewById(R.id.horizontal_scan_view);
        this.progressBar = this.findViewById(R.id.battery_optimization_progressBar);
        this.percentView = this.findViewById(R.id.battery_optimization_percent);
        this.stateView = this.findViewById(R.id.battery_optimization_state);

        this.progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.progressAnimator.setInterpolator(new AccelerateInterpolator());
        this.progressAnimator.setDuration(4000);
        this.progressAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The cast truncates, so the value reaches 100 only when the fraction is
                        // exactly 1; at 0.995 it shows 99.
                        int estimatePercent = (int) (100f * animation.getAnimatedFraction());
                        if (BatteryCleaningLayout.this.progressBar != null) {
                            BatteryCleaningLayout.this.progressBar.setProgress(estimatePercent);
                        }
                        if (BatteryCleaningLayout.this.percentView != null) {
                            BatteryCleaningLayout.this.percentView.setText(String.valueOf(estimatePercent));
                        }

                        if (estimatePercent >= 100) {
                            if (BatteryCleaningLayout.this.stateView != null) {
                                BatteryCleaningLayout.this.stateView.setText(R.string.battery_bottom_btn_finish);
                            }
                        }

                        BatteryCleaningLayout.this.invalidate();
                    }
                });
        this.progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (BatteryCleaningLayout.this.stateView != null) {
                    BatteryCleaningLayout.this.stateView.setText(R.string.performance_center_optimizing);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (BatteryCleaningLayout.this.progressBar != null) {
                    BatteryCleaningLayout.this.progressBar.setProgress(100);
                }
                // The isStarted check keeps a second end event from restarting a fade that is
                // already in progress.
                if (BatteryCleaningLayout.this.alphaAnimator != null && !BatteryCleaningLayout.this.alphaAnimator.isStarted()) {
                    BatteryCleaningLayout.this.alphaAnimator.start();
                }

                if (BatteryCleaningLayout.this.stateView != null) {
                    BatteryCleaningLayout.this.stateView.setText(R.string.battery_bottom_btn_finish);
                }
            }
        });


        // Animates this layout's own alpha property from opaque to transparent; a null
        // interpolator makes the fade linear.
        this.alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        this.alphaAnimator.setDuration(300);
        this.alphaAnimator.setInterpolator(null);
        // Waits 300ms after progress ends, then fades for 300ms, so the callback fires about 600ms
        // after the bar reaches 100.
        this.alphaAnimator.setStartDelay(300);
        this.alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (BatteryCleaningLayout.this.animatorCallback != null) {
                    BatteryCleaningLayout.this.animatorCallback.onFinished();
                }
            }
        });
    }

    public void setAnimatorCallback(CleaningAnimatorCallback callback) {
        this.animatorCallback = callback;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * Passes the app icons straight to the scan view, which is found in initViews, so this can be
     * called right after construction.
     */
    public void setBatteryOptimizationApp(List<Drawable> apps) {
        this.scanView.setBatteryOptimizationApp(apps);
    }

    /**
     * Receives onFinished once the fade-out ends, when the layout is fully transparent.
     */
    interface CleaningAnimatorCallback {
        void onFinished();
    }
}
