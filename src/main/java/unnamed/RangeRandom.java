/*
 * Random with a helper for uniform floats between two bounds given in either order; for example,
 * (8, 6) gives a value from 6 up to just under 8.
 */
package unnamed;

import java.util.Random;

public final class RangeRandom extends Random {

    /**
     * 获取给定范围内的随机数
     */
    final float nextInRange(float min, float max) {
        float base = Math.min(min, max);
        return base + (Math.max(min, max) - base) * nextFloat();
    }
}
