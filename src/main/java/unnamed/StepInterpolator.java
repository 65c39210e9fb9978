/*
 * Returns 0 until 99% of the duration, then 1, so properties jump.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class StepInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float time) {
        if ((double) time < 0.99) {
            return 0;
        } else {
            return 1;
        }
    }
}
