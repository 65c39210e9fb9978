/*
 * Supplies shared interpolator instances and builds animators that register themselves in a static
 * set while they run. Each animator from the two factory methods gets trackingListener, which adds
 * it to runningAnimators on start and removes it on end or cancel, so the set holds the animators
 * between those callbacks. The interpolator fields are single shared objects, so changing one,
 * such as a tension value, changes every animation that uses it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.HashSet;

public final class AnimatorFactory {

    public static final Interpolator bounceBackInterpolator = new MirroredDecelerateInterpolator();
    public static final TensionInterpolator overshootInterpolator = new TensionInterpolator();
    public static final Interpolator overshootSoft = new TensionInterpolator();
    public static final Interpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();
    public static final Interpolator accelerate = new AccelerateInterpolator();
    public static final Interpolator accelerateStrong = new AccelerateInterpolator(2.0f);
    public static final Interpolator accelerateWeak = new AccelerateInterpolator(0.9f);
    public static final Interpolator decelerate = new DecelerateInterpolator();
    public static final Interpolator decelerateStrong = new DecelerateInterpolator(2.0f);
    public static final Interpolator decelerateStronger = new DecelerateInterpolator(4.0f);
    public static final Interpolator linear = new LinearInterpolator();
    public static final Interpolator bounce = new BounceInterpolator();
    public static final Interpolator anticipateOvershoot = new AnticipateOvershootInterpolator();

    /**
     * Begins with the default tension of 1.3; the static block below halves it to 0.65, and that
     * block runs after this field because static initializers run in source order.
     */
    public static final TensionInterpolator overshootFast = new TensionInterpolator();

    /**
     * Only trackingListener's callbacks change this set; an animator that never reaches end or
     * cancel stays in it.
     */
    static HashSet<Animator> runningAnimators = new HashSet<>();

    static {
        overshootFast.tension /= 2.0f;
    }

    static Animator.AnimatorListener trackingListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            runningAnimators.add(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            runningAnimators.remove(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            runningAnimators.remove(animation);
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }
    };

    /**
     * Output starts at 1.0, rises to 1.375 at input 0.5 (0.5 * 0.75 + 1, with the default
     * decelerate curve 1 - (1 - x)^2 giving 0.75) and falls back to 1.0 at input 1, the second
     * half mirroring the first.
     */
    static final class MirroredDecelerateInterpolator implements
            Interpolator {
        private Interpolator decelerate = new DecelerateInterpolator();

        @Override
        public float getInterpolation(float input) {
            if (input < 0.5f) {
                return 0.5f * decelerate.getInterpolation(input) + 1.0f;
            } else {
                input = 1.0f - input;
                // go in opposite direction, then return
                return 0.5f * decelerate.getInterpolation(input) + 1.0f;
            }
        }
    }

    /**
     * A null view only logs a stack trace at info level, and creation goes on. The animator has no
     * target and carries only the float values, so callers read results through getAnimatedValue.
     */
    public static ValueAnimator ofFloat(View view, float... values) {
        if (view == null) {
            Log.i("LauncherAnimUtils", "[catch]", new RuntimeException());
        }
        ValueAnimator a = new ValueAnimator();
        a.setFloatValues(values);
        a.addListener(trackingListener);
        return a;
    }

    public static ObjectAnimator ofPropertyValuesHolder(View view, PropertyValuesHolder... hos) {
        if (view == null) {
            Log.i("LauncherAnimUtils", "[catch]", new RuntimeException());
        }
        ObjectAnimator oa = new ObjectAnimator();
        oa.setTarget(view);
        oa.setValues(hos);
        oa.addListener(trackingListener);
        // An AnimationFrameThrottler is built with this animator and view; no reference to it is
        // kept here.
        new AnimationFrameThrottler(oa, view);
        return oa;
    }

}
