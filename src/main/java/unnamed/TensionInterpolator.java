/*
 * Overshoot curve: f(0) = 0 and f(1) = 1, passing above 1 near the end; larger tension overshoots
 * more.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class TensionInterpolator implements Interpolator {
    public float tension = 1.3f;

    @Override
    public float getInterpolation(float input) {
        return --input * input * ((tension + 1) * input + tension) + 1.0f;
    }
}
