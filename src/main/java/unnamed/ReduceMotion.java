package unnamed;

import android.animation.ValueAnimator;

/**
 * Whether the system asks for no animations (animator duration scale 0).
 */
public final class ReduceMotion {
    private ReduceMotion() {
    }

    public static boolean isEnabled() {
        return !ValueAnimator.areAnimatorsEnabled();
    }
}
