/*
 * Pure float helpers with no state.
 */
package unnamed;

/**
 * Small helpers for animation fractions.
 */
public final class AnimMath {

    /**
     * Where f lies between start and end, clamped to 0..1: (0.4, 0.8, 0.6) gives 0.5.
     */
    public static float interpolate(float start, float end, float f) {
        // start must differ from end, because the range is used as a divisor.
        return Math.max(0f, Math.min(1f, (f - start) / (end - start)));
    }

    /**
     * Not clamped: lerp(10, 20, 0.25) gives 12.5, and t outside 0..1 extrapolates past a or b.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
