/*
 * Models one falling dot on a canvas. ParticleBuilder fills in screen-sized defaults. build then
 * picks a random start point, a heading within 0.05 radians of straight down, a speed and a
 * radius, and returns a Particle or, in spark mode, a SparkParticle. Each draw moves the dot, lets
 * its heading wander slightly and paints it. A dot that leaves the box between the bounds is put
 * back at the top at a random x with a fresh heading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * 一个表示圆形图形的粒子类
 */
public class Particle {

    /**
     * 粒子随机数生成器
     */
    private final RangeRandom random;

    /**
     * 水平移动范围
     */
    private final int width;

    /**
     * 像素点垂直方向移动距离
     */
    public float speed;

    /**
     * 粒子的像素点大小
     */
    protected final float radius;

    /**
     * 坐标，不可改变引用
     */
    protected final Point position;

    /**
     * 画笔
     */
    protected final Paint paint;

    /**
     * The heading is in radians and stays about pi/2, so sin is near 1 and the dot falls by about
     * speed pixels per update.
     */
    private float angle;


    /**
     * These bounds form the box used to respawn the dot, padded by half a radius. For example,
     * height 1000 and radius 10 give bottomBound of about 1419.2, since dividing by sin 45 degrees
     * scales by about 1.414.
     */
    private final double rightBound;
    private final double bottomBound;
    private final double topBound;
    private final double leftBound;

    protected Particle(int width, int height,
                       RangeRandom random,
                       Point position,
                       float angle,
                       float speed,
                       float radius,
                       Paint paint) {
        this.width = width;
        this.random = random;
        this.position = position;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
        this.angle = angle;

        rightBound = width + radius / 2;
        bottomBound = height / Math.sin(Math.toRadians(45)) + radius / 2;
        topBound = -radius / 2;
        leftBound = -radius / 2;
    }

    /**
     * 生成器
     */
    public final static class ParticleBuilder {
        /**
         * 随机数生成器，如果不设置，默认给一个
         */
        public RangeRandom random;

        /**
         * 移动左右范围
         */
        public int width;

        /**
         * 移动上下限范围
         */
        public int height;

        /**
         * 粒子散开半径(max)
         */
        public int spreadMax;

        /**
         * 粒子散开半径(min)
         */
        public int spreadMin;

        /**
         * 下落速度的阈值（被随机数影响）
         */
        public int dropSpeed;

        /**
         * 移动的长度
         */
        public int trailLength;

        /**
         * 画笔
         */
        public Paint paint;

        /**
         * 是不是一个火苗粒子
         */
        public boolean sparkMode;

        public ParticleBuilder(Context context) {
            // width is still 0 here, so these screen and dp defaults always apply; callers can
            // overwrite the public fields before build.
            if (width == 0) {
                width = DeviceUtils.getScreenWidth(context);
                height = DeviceUtils.getScreenHeight(context);

                spreadMax = DensityUtils.dpToPx(context, 33.0F);
                spreadMin = DensityUtils.dpToPx(context, 3.0F);
                trailLength = DensityUtils.dpToPx(context, 8.0F);
                dropSpeed = DensityUtils.dpToPx(context, 6.0F);
            }
        }

        public final Particle build() {
            // A missing random or paint is created here and stored back into the builder, so later
            // builds share them.
            if (random == null) {
                random = new RangeRandom();
            }

            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }

            Point initPoint;
            // Without a size a fixed start point is used, since nextInt needs a positive bound.
            if (width == 0 || height == 0) {
                initPoint = new Point(10, 5);
            } else {
                initPoint = new Point(random.nextInt(width), random.nextInt(height));
            }


            //仅需要向下移动,且有少许扭曲
            float angle = random.nextFloat() * 25.0F / 25.0F * 0.1F + 1.5707964F - 0.05F;
            // nextInRange accepts bounds in either order, so speed lies between the 6dp and 8dp
            // values and radius between the 3dp and 33dp values.
            float speed = random.nextInRange(dropSpeed, trailLength);
            float radius = random.nextInRange(spreadMin, spreadMax);

            // SparkParticle gets the same arguments.
            return sparkMode ? new SparkParticle(width, height, random, initPoint, angle, speed,
                    radius, paint)
                    : new Particle(width, height, random, initPoint, angle, speed, radius, paint);
        }
    }

    /**
     * 更新并且绘制(如果出了界限直接重置，不要浪费cpu)
     */
    public void draw(Canvas canvas) {
        update();
        canvas.drawCircle(position.x, position.y, radius, paint);
    }

    /**
     * 更新位置信息
     */
    protected final void update() {
        //移动
        double nextX = position.x;
        // Only y changes, by speed times sin(angle), and the heading then drifts by up to 0.025
        // radians either way per call.
        double nextY = position.y + speed * Math.sin(angle);

        //随机度，每次小范围变化
        angle += random.nextInRange(-0.025f * 1000f, 0.025f * 1000f) / 1000f;

        //更新
        position.set((int) nextX, (int) nextY);

        //跳出边界直接重置
        boolean inBox = position.x > leftBound && position.x < rightBound && position.y > topBound && position.y < bottomBound;

        // The respawn y equals topBound, so the dot only counts as inside again because the next
        // update moves it down before this test.
        if (!inBox) {
            //上，重置
            position.x = random.nextInt(width);
            position.y = (int) (-radius / 2);
            float start = 0.1f;
            // This uses the same heading range as build: from pi/2 - 0.05 to just under pi/2 +
            // 0.05.
            angle = random.nextFloat() * (25) / 25 * start + 1.5707964f - start / 2;
        }
    }
}
