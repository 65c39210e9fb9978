/*
 * Runs a chain of animations over four child views inflated from clean_icon_animation_layout. A
 * windmill spins five turns, its overlay shrinks away, and a star grows while spinning and then
 * shrinks. A final 500 ms step calls the StartCallback as it begins. Each stage starts the next
 * from its end listener. A second chain scales the overlay up and then fades the gadget in. The
 * heads of the two chains, windmillRotateAnimator and pareScaleAnimator, are public and are not
 * started in this class. Each update listener cancels its own animator once the layout has no
 * parent.
 */
package com.selvivo.browser.cleananimation.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.selvivo.browser.R;

import unnamed.AnimatorFactory;
import unnamed.TensionInterpolator;

public class CleanIconAnimationLayout extends FrameLayout {
    private View windmillView;
    private View windmillPareView;
    private View starView;

    /**
     * Latches that nothing resets: per instance, the star spin starts at most once and is
     * cancelled at most once.
     */
    boolean beamStarted = false;
    boolean spinStopped = false;

    private boolean pendingRestart;

    public ValueAnimator windmillRotateAnimator;
    private ObjectAnimator gadgetFadeAnimator;
    private ValueAnimator resetAnimator = null, starSpinAnimator = null, starGrowAnimator;
    public ValueAnimator pareScaleAnimator = null;
    private ValueAnimator pareShrinkAnimator, starShrinkAnimator;
    private View gadgetView = null;
    private StartCallback callBack = null;
    private boolean repeatEnabled;

    public interface StartCallback {
        void onStart();
    }

    public void setCallBack(StartCallback callBack) {
        this.callBack = callBack;
    }

    public CleanIconAnimationLayout(Context context) {
        this(context, null);
    }

    public CleanIconAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        repeatEnabled = true;

        inflate(getContext(), R.layout.clean_icon_animation_layout, this);
        windmillView = findViewById(R.id.clean_view_windmill);
        gadgetView = findViewById(R.id.clean_view_gadget);
        gadgetView.setAlpha(0.15f);
        windmillPareView = findViewById(R.id.clean_view_windmill_pare);
        starView = findViewById(R.id.clean_view_point_view_star);

        windmillRotateAnimator = AnimatorFactory.ofFloat(this, new float[]{0.0f, 1800.0f});
        windmillRotateAnimator.setDuration(3500);
        // 0 to 1800 degrees is five turns; with this interpolator the first 1750 ms cover 0.25 of
        // the range, 450 degrees, leaving 1350 degrees for the second half.
        windmillRotateAnimator.setInterpolator(new AccelerateOvershootInterpolator());
        // Each holder has a single value, so the ObjectAnimator starts from the gadget's current
        // alpha (0.15, set above) and scale, and ends at alpha 1 and scale 0.4.
        gadgetFadeAnimator = AnimatorFactory.ofPropertyValuesHolder(gadgetView, new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f}),
                PropertyValuesHolder.ofFloat("scaleX", new float[]{0.4f}),
                PropertyValuesHolder.ofFloat("scaleY", new float[]{0.4f})
        });
        gadgetFadeAnimator.setDuration(2100);
        pareScaleAnimator = AnimatorFactory.ofFloat(this, new float[]{0.0f, 2.0f});
        pareScaleAnimator.setDuration(800);
        TensionInterpolator tensionInterpolator = new TensionInterpolator();
        tensionInterpolator.tension = 0.6f;
        pareScaleAnimator.setInterpolator(tensionInterpolator);

        windmillRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {
                // There is no return here, so the rotation for this frame is still applied after
                // the cancel.
                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                }

                float animatedValue = ((Float) ValueAnimator.getAnimatedValue()).floatValue();
                windmillView.setRotation(animatedValue);
            }
        });
        windmillRotateAnimator.addListener(new AnimatorListenerAdapter() {
            // On cancel, Android calls onAnimationCancel before onAnimationEnd, so this flag keeps
            // the next stage from starting. Because it is never reset, this listener never starts
            // pareShrinkAnimator again after one cancel. The other cancelled flags work the same
            // way.
            boolean cancelled = false;

            public void onAnimationEnd(Animator ValueAnimator) {
                if (repeatEnabled) {
                    if (!cancelled) {
                        pareShrinkAnimator.start();
                    }
                }
            }

            public void onAnimationCancel(Animator ValueAnimator) {
                cancelled = true;
            }
        });

        pareScaleAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator ValueAnimator) {
                gadgetFadeAnimator.start();
            }

            public void onAnimationStart(Animator ValueAnimator) {
                // The overlay is hidden from the first frame; the update listener keeps it hidden
                // while the value is below 1.
                windmillPareView.setScaleX(0f);
                windmillPareView.setScaleY(0f);
            }
        });
        pareScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {
                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                } else {
                    float scaleValue = ((Float) ValueAnimator.getAnimatedValue()).floatValue();
                    // The 0–2 value works in two halves. Below 1 the overlay stays hidden; above 1
                    // it scales by value − 1, jumping to 1 once value − 1 times the overlay width
                    // exceeds the layout width. With a 200 px overlay in a 100 px layout, 1.5
                    // gives scale 0.5, but 1.6 gives 120 > 100 and a scale of 1.
                    if (scaleValue < 1.0f) {
                        windmillPareView.setScaleX(0f);
                        windmillPareView.setScaleY(0f);
                    } else if ((scaleValue - 1.0f) * ((float) windmillPareView.getWidth()) > ((float) getWidth())) {
                        windmillPareView.setScaleX(1.0f);
                        windmillPareView.setScaleY(1.0f);
                    } else {
                        windmillPareView.setScaleX(scaleValue - 1.0f);
                        windmillPareView.setScaleY(scaleValue - 1.0f);
                    }
                }
            }
        });

        starSpinAnimator = AnimatorFactory.ofFloat(starView, new float[]{0.0f, 360.0f});
        starSpinAnimator.setInterpolator(new LinearInterpolator());
        starSpinAnimator.setDuration(600);
        starSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {
                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                    return;
                }

                float animatedValue = ((Float) ValueAnimator.getAnimatedValue()).floatValue();
                starView.setRotation(animatedValue);
            }
        });
        pareShrinkAnimator = AnimatorFactory.ofFloat(this, new float[]{1.0f, 0.0f});
        pareShrinkAnimator.setDuration(250);
        pareShrinkAnimator.setInterpolator(new DecelerateInterpolator());
        pareShrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {
                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                    return;
                }

                float scaleValue = ((Float) ValueAnimator.getAnimatedValue()).floatValue();
                windmillPareView.setScaleX(scaleValue);
                windmillPareView.setScaleY(scaleValue);
            }
        });
        pareShrinkAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled = false;

            public void onAnimationEnd(Animator ValueAnimator) {
                if (!cancelled) {
                    // A pending restart absorbs one completion: the flag is cleared and the star
                    // stage is skipped that time.
                    if (pendingRestart) {
                        pendingRestart = false;
                        return;
                    }
                    starGrowAnimator.start();
                }
            }

            public void onAnimationCancel(Animator ValueAnimator) {
                cancelled = true;
            }
        });

        starGrowAnimator = AnimatorFactory.ofFloat(this, new float[]{0.0f, 1.5f});
        starGrowAnimator.setDuration(300);
        starGrowAnimator.setInterpolator(new AccelerateInterpolator());
        starGrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {
                float scale = (Float) ValueAnimator.getAnimatedValue();
                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                    return;
                }
                starView.setScaleX(scale);
                starView.setScaleY(scale);

                // With AccelerateInterpolator's t², 1.5·t² passes 1 at t ≈ 0.82, about 245 ms into
                // the 300 ms, and that is when the 600 ms star spin starts.
                if (scale > 1.0f && !beamStarted) {
                    beamStarted = true;
                    starSpinAnimator.start();
                }
            }
        });
        starGrowAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled = false;

            public void onAnimationStart(Animator ValueAnimator) {
                starView.setScaleX(0f);
                starView.setScaleY(0f);
            }

            public void onAnimationEnd(Animator ValueAnimator) {
                starView.setScaleX(1f);
                starView.setScaleY(1f);
                if (!cancelled) {
                    starShrinkAnimator.start();
                }
            }

            public void onAnimationCancel(Animator ValueAnimator) {
                cancelled = true;
            }
        });

        starShrinkAnimator = AnimatorFactory.ofFloat(this, new float[]{1.5f, 0.0f});
        starShrinkAnimator.setDuration(800);
        starShrinkAnimator.setInterpolator(new DecelerateInterpolator());
        starShrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {
                float scale = (Float) ValueAnimator.getAnimatedValue();
                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                    return;
                }
                starView.setScaleX(scale);
                starView.setScaleY(scale);

                // With DecelerateInterpolator's 1 − (1 − t)², the scale falls below 0.4 at t ≈
                // 0.48, about 390 ms into the 800 ms. The spin has then run about 445 ms of its
                // 600 ms when it is cancelled.
                if (scale < 0.4f && !spinStopped) {
                    spinStopped = true;
                    starSpinAnimator.cancel();
                }
            }
        });
        starShrinkAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled = false;

            public void onAnimationStart(Animator ValueAnimator) {
                starView.setScaleX(1f);
                starView.setScaleY(1f);
            }

            public void onAnimationEnd(Animator ValueAnimator) {
                // The star is left hidden at scale 0 whether or not the run was cancelled.
                starView.setScaleX(0f);
                starView.setScaleY(0f);
                if (!cancelled) {
                    resetAnimator.start();
                }
            }

            public void onAnimationCancel(Animator ValueAnimator) {
                cancelled = true;
            }
        });

        // The value is read but never applied, so this 500 ms run acts only as a last stage whose
        // start calls callBack, which may be null.
        this.resetAnimator = AnimatorFactory.ofFloat(this, new float[]{0.0f, 1.0f});
        resetAnimator.setDuration(500);
        resetAnimator.setInterpolator(new TensionInterpolator());
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ValueAnimator) {

                if (CleanIconAnimationLayout.this.getParent() == null) {
                    ValueAnimator.cancel();
                    return;
                }

                ((Float) ValueAnimator.getAnimatedValue()).floatValue();
            }
        });
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator ValueAnimator) {
                if (callBack != null) callBack.onStart();
            }

            public void onAnimationEnd(Animator ValueAnimator) {

            }

        });
    }

    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // windmillView is measured again as an exact square: the smaller measured side, rounded
        // down to an even number (301 × 400 gives 300). This runs after super.onMeasure, so it
        // replaces the size FrameLayout gave that child.
        int min = Math.min(getMeasuredHeight(), getMeasuredWidth());
        if (min % 2 == 1) {
            min--;
        }
        windmillView.measure(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
    }

    /**
     * Quadratic up to input 0.5, where it reaches 0.25, then linear with slope 1.5 up to 1 at
     * input 1. The two pieces meet at 0.25, and for inputs up to 1 the result never exceeds 1.
     */
    public static final class AccelerateOvershootInterpolator implements Interpolator {
        public final float getInterpolation(float input) {
            return ((double) input) < 0.5d ? input * input : (1.5f * input) - 0.5f;
        }
    }

}
