/*
 * Adds nothing to Particle: the constructor forwards every argument unchanged, so only the type
 * sets spark particles apart from others.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Point;

/**
 * A particle built in spark mode; it moves and draws like any particle.
 */
public class SparkParticle extends Particle {

    protected SparkParticle(int width, int height, RangeRandom random, Point position, float angle,
                            float speed, float radius, Paint paint) {
        super(width, height, random, position, angle, speed, radius, paint);
    }
}
