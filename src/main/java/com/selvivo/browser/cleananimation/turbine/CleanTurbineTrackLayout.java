/*
 * A FrameLayout that plays one 3.5 s accelerating pass of a 0-to-1 fraction, stored in progress.
 * That fraction drives three layers. Two LinearGradientCircleView children are rotated and shown
 * from their start timings. 24 particles are drawn in onDraw while the animator runs. The app
 * icons are drawn on top in dispatchDraw along a shrinking, fading spiral. Particles are rebuilt
 * from the view size on every size change, icons come from setAppIconList, and release cancels the
 * animator and drops the icons, particles and callback.
 */
package com.selvivo.browser.cleananimation.turbine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimMath;
import unnamed.DensityUtils;
import unnamed.Particle;

/**
 * The turbine track behind the windmill: two gradient arcs spin round the centre, the app icons
 * circle inwards and shrink into the turbine, and particles stream past. trackAnimator plays it
 * once; the activity starts it when the icons are loaded.
 */
public class CleanTurbineTrackLayout extends FrameLayout {
    private static final int PARTICLE_COUNT = 24;

    /**
     * Not private, so code elsewhere in the package can start it. The update listener is the only
     * place progress changes.
     */
    ValueAnimator trackAnimator;
    private AnimationCallback animationCallback;
    private List<Drawable> appIcons;
    private final List<LinearGradientCircleView> circles = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final int iconSize;
    /**
     * The last animated fraction, from 0 to 1. dispatchDraw draws icons only while it is strictly
     * between those ends.
     */
    private float progress;

    /**
     * Implemented by the result layout, which the track reports to.
     */
    public interface AnimationCallback {
    }

    public CleanTurbineTrackLayout(Context context) {
        this(context, null);
    }

    public CleanTurbineTrackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this call the particles would never be
        // drawn.
        setWillNotDraw(false);
        iconSize = DensityUtils.dpToPx(context, 36f);
        for (int i = 0; i < 2; i++) {
            LinearGradientCircleView circle = new LinearGradientCircleView(context);
            // The two arcs start opposite each other, at 0 and 180 degrees.
            circle.setInitRotation(i * 180);
            // The second arc joins at 15% of the pass.
            circle.setStartTiming(i * 0.15f);
            circle.setVisibility(INVISIBLE);
            addView(circle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            circles.add(circle);
        }

        // Five turns over 3.5 s, like the windmill.
        trackAnimator = ValueAnimator.ofFloat(0f, 1f);
        trackAnimator.setDuration(3500);
        // Accelerating, so the spin and the icon spiral start slow and are fastest near the end.
        trackAnimator.setInterpolator(new AccelerateInterpolator());
        trackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                for (LinearGradientCircleView circle : circles) {
                    // An arc is shown only from its start timing until the fraction reaches 1, so
                    // both arcs vanish at the end of the pass. Its angle is its 0 or 180 start
                    // plus 1800 degrees times its own progress.
                    circle.running = progress >= circle.startTiming && progress < 1f;
                    circle.progress = AnimMath.interpolate(circle.startTiming, 1f, progress);
                    circle.setVisibility(circle.running ? VISIBLE : INVISIBLE);
                    circle.setRotation(circle.getInitRotation() + 1800f * circle.progress);
                }
                // Redraws the particles and icons, which this view draws itself rather than
                // through children.
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A fresh particle set is built for the new width and height, with a spreadMax of 2 dp and
        // translucent white paint.
        Particle.ParticleBuilder builder = new Particle.ParticleBuilder(getContext());
        builder.width = w;
        builder.height = h;
        builder.spreadMax = DensityUtils.dpToPx(getContext(), 2f);
        builder.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        builder.paint.setColor(0x66FFFFFF);
        // Clearing first keeps the count at 24 however many size changes occur.
        particles.clear();
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            particles.add(builder.build());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Particles are drawn only while the pass runs, so none show after it ends or is
        // cancelled.
        if (trackAnimator != null && trackAnimator.isRunning()) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }

    /**
     * The icons are drawn over the arcs: each circles the centre, closing in and shrinking as the
     * track plays, and is gone at the end.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No icons are drawn before the pass starts or once progress reaches 1. An empty list also
        // returns here, so the division by the list size below never sees zero.
        if (appIcons == null || appIcons.isEmpty() || progress <= 0f || progress >= 1f) {
            return;
        }
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The start radius keeps a whole icon inside the smaller half-side, then shrinks linearly
        // to 0. Example: a 600 x 800 view with 72 px icons starts at radius 264 and is at 132 when
        // progress is 0.5.
        float radius = (Math.min(cx, cy) - iconSize / 2f) * (1f - progress);
        // Icon size falls from full to 30%. Example: 72 px becomes 46 px at progress 0.5 (72 ×
        // 0.65 = 46.8, truncated).
        int size = (int) (iconSize * (1f - 0.7f * progress));
        for (int i = 0; i < appIcons.size(); i++) {
            // Icons are spaced evenly round the circle, and the whole ring turns two full
            // revolutions (4π) over the pass. With 4 icons they sit 90 degrees apart.
            double angle = 2 * Math.PI * i / appIcons.size() + 4 * Math.PI * progress;
            // Subtracting half the size centres the icon on its orbit point.
            int x = cx + (int) (radius * Math.cos(angle)) - size / 2;
            int y = cy + (int) (radius * Math.sin(angle)) - size / 2;
            Drawable icon = appIcons.get(i);
            icon.setBounds(x, y, x + size, y + size);
            // Alpha fades from 255 to 0 as progress rises; at 0.5 it is 127.
            icon.setAlpha((int) (255 * (1f - progress)));
            icon.draw(canvas);
        }
    }

    public void setCleanTurbineAnimationCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }

    public void setAppIconList(List<Drawable> icons) {
        this.appIcons = icons;
        invalidate();
    }

    /**
     * Stops the track and drops the icons, which the activity recycles.
     */
    public void release() {
        if (trackAnimator != null) {
            trackAnimator.cancel();
        }
        // With the list gone, dispatchDraw returns before drawing anything.
        appIcons = null;
        particles.clear();
        animationCallback = null;
    }
}
