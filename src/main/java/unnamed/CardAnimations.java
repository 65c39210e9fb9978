/*
 * Builds card animations: a flip in and out about the Y axis, a three-phase shake of two stacked
 * views, a fade-and-tilt reveal, and a decaying wobble of one layout. Shared static angles and
 * durations link the phases, so each phase starts at the values the previous one ends on, and the
 * reveal starts where the shake leaves its views. Sequences report to a CancelAwareListener, so
 * callers can tell a cancel from a normal end. Only revealLayout starts its set; the other methods
 * return theirs unstarted.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class CardAnimations {

    private static float rotationXAmplitude = 3.0F;
    /**
     * Base X tilt for the wobble's later phases, halved and then divided by three as the swing
     * decays; phase one ends on a literal 3, which only matches this while it stays 3.
     */
    private static float wobbleRotationX = 3.0F;
    private static long longDuration = 900;
    private static long shortDuration = 450;
    /**
     * Length of each shake phase, so the whole shake runs 3 × 800 = 2400 ms.
     */
    private static long mediumDuration = 800;
    /**
     * Peak Z rotation in degrees; the shake's second phase swings back to half of it, 3.5.
     */
    private static float rotationAmplitude = 7.0F;
    /**
     * Lead of the second view's rotation over the first's in the shake and reveal; with 7 and -10
     * it swings from 8.5 to -8.5.
     */
    private static float rotationOffset = 1.5F;
    private static float rotationXOffset = 1.0F;
    public static final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Makes alpha snap between 0 and 1 at the end of its run instead of fading.
     */
    private static final Interpolator stepInterpolator = new StepInterpolator();

    /**
     * Both animators lack a target, so the caller sets one before starting. Alpha stays 0 until
     * 99% of its 250 ms, about 247 ms, then snaps to 1. By then the symmetric 500 ms turn from
     * -180 is near -90, so the card appears edge-on and its back is never seen.
     */
    public static Animator flipIn() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(null, View.ALPHA, new float[]{0, 1});
        animator1.setInterpolator(stepInterpolator);
        animator1.setDuration(250);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(null, View.ROTATION_Y, new float[]{-180, 0});
        animator2.setInterpolator(interpolator);
        animator2.setDuration(500);
        set.playTogether(animator1, animator2);
        return set;
    }

    /**
     * Mirror of flipIn, also untargeted: alpha snaps to 0 at about 247 ms, when the turn toward
     * 180 degrees is near 90, so the card vanishes edge-on.
     */
    public static Animator flipOut() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(null, View.ALPHA, new float[]{1, 0});
        animator1.setInterpolator(stepInterpolator);
        animator1.setDuration(250);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(null, View.ROTATION_Y, new float[]{0, 180});
        animator2.setInterpolator(interpolator);
        animator2.setDuration(500);
        set.playTogether(animator2, animator1);
        return set;
    }

    /**
     * View1 fades in while swinging from 7 to -10 degrees, swings back to 3.5, then settles at 0
     * while its X tilt goes from 3 to 0. View2 follows 1.5 degrees ahead, fades only to 0.08 and
     * then 0.12, and ends at rotation 1.5 and tilt 1. The listener sits on the outer set, so it
     * sees one start and one end for all 2400 ms.
     */
    public static Animator shakeViews(View view1, View view2, CancelAwareListener listener) {
        AnimatorSet allAnimatorSet = new AnimatorSet();
        AnimatorSet rotationAnimatorSet1 = new AnimatorSet();
        ObjectAnimator rotationNearAnimator1 = ObjectAnimator.ofFloat(view1, "rotation", new float[]{rotationAmplitude, -10});
        ObjectAnimator rotationNearAnimator2 = ObjectAnimator.ofFloat(view2, "rotation", new float[]{rotationAmplitude + rotationOffset, -10 + rotationOffset});
        ObjectAnimator alphaNearAnimator1 = ObjectAnimator.ofFloat(view1, "alpha", new float[]{0, 1});
        ObjectAnimator alphaNearAnimator2 = ObjectAnimator.ofFloat(view2, "alpha", new float[]{0, 0.08F});
        rotationAnimatorSet1.playTogether(new Animator[]{rotationNearAnimator1, alphaNearAnimator1, rotationNearAnimator2, alphaNearAnimator2});
        // AnimatorSet.setDuration overrides every child's duration, so all four animators in this
        // phase run 800 ms.
        rotationAnimatorSet1.setDuration(mediumDuration);
        AnimatorSet rotationAnimatorSet2 = new AnimatorSet();
        ObjectAnimator rotationAnimator1 = ObjectAnimator.ofFloat(view1, "rotation", new float[]{-10, rotationAmplitude / 2});
        rotationAnimator1.setDuration(mediumDuration);
        ObjectAnimator rotationAnimator2 = ObjectAnimator.ofFloat(view2, "rotation", new float[]{-10 + rotationOffset, rotationAmplitude / 2 + rotationOffset});
        rotationAnimator2.setDuration(mediumDuration);
        rotationAnimatorSet2.playTogether(new Animator[]{rotationAnimator1, rotationAnimator2});
        AnimatorSet rotationAnimatorSet3 = new AnimatorSet();
        ObjectAnimator rotationFarAnimator1 = ObjectAnimator.ofFloat(view1, "rotation", new float[]{rotationAmplitude / 2, 0});
        ObjectAnimator rotationXFarAnimator1 = ObjectAnimator.ofFloat(view1, "rotationX", new float[]{rotationXAmplitude, 0});
        ObjectAnimator rotationFarAnimator2 = ObjectAnimator.ofFloat(view2, "rotation", new float[]{rotationAmplitude / 2 + rotationOffset, 1.5F});
        ObjectAnimator rotationXFarAnimator2 = ObjectAnimator.ofFloat(view2, "rotationX", new float[]{rotationXOffset + rotationXAmplitude, 1});
        ObjectAnimator alphaFarAnimator1 = ObjectAnimator.ofFloat(view2, "alpha", new float[]{0.08F, 0.12F});
        rotationAnimatorSet3.playTogether(new Animator[]{rotationFarAnimator1, rotationXFarAnimator1, rotationFarAnimator2, rotationXFarAnimator2, alphaFarAnimator1});
        rotationAnimatorSet3.setDuration(mediumDuration);
        allAnimatorSet.playSequentially(new Animator[]{rotationAnimatorSet1, rotationAnimatorSet2, rotationAnimatorSet3});
        allAnimatorSet.addListener(listener);
        return allAnimatorSet;
    }

    /**
     * Start values equal what shakeViews leaves: the layout at rotation 0, tilt 0, alpha 1; the
     * image at 1.5, 1 and alpha 0.12. Over 450 ms both turn a further 7 degrees and tilt 3 while
     * fading to 0, keeping the image's lead. The set is started here, so the returned animator is
     * already running.
     */
    public static Animator revealLayout(final FrameLayout layout, final ImageView imageView, CancelAwareListener listener) {
        AnimatorSet allAnimatorSet = new AnimatorSet();

        AnimatorSet rotationAnimatorSet1 = new AnimatorSet();
        ObjectAnimator layoutRotationAnimator1 = ObjectAnimator.ofFloat(layout, "rotation", new float[]{0F, rotationAmplitude});
        ObjectAnimator layoutRotationXAnimator1 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{0F, rotationXAmplitude});
        ObjectAnimator imageRotationAnimator1 = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{rotationOffset, rotationAmplitude + rotationOffset});
        ObjectAnimator imageRotationXAnimator1 = ObjectAnimator.ofFloat(imageView, "rotationX", new float[]{rotationXOffset, rotationXOffset + rotationXAmplitude});
        ObjectAnimator imageAlphaAnimator1 = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{0.12F, 0F});
        ObjectAnimator layoutAlphaAnimator1 = ObjectAnimator.ofFloat(layout, "alpha", new float[]{1F, 0F});
        rotationAnimatorSet1.playTogether(new Animator[]{layoutRotationAnimator1, layoutRotationXAnimator1, imageRotationAnimator1, imageRotationXAnimator1, imageAlphaAnimator1, layoutAlphaAnimator1});
        rotationAnimatorSet1.setDuration(shortDuration);

        allAnimatorSet.playSequentially(new Animator[]{rotationAnimatorSet1});
        allAnimatorSet.addListener(listener);

        allAnimatorSet.start();
        return allAnimatorSet;
    }

    /**
     * Six phases play back to back for 1800 + 720 + 480 + 360 + 300 + 480 = 4140 ms. Rotation
     * swings 0, 7, -4, 1, -2, 0.5, 0, each swing smaller than the last; X tilt goes 0, 3, -1, 1.5,
     * -0.5, 1, -0.5, 0. Each phase starts on the previous phase's end value, so the layout never
     * jumps.
     */
    public static Animator wobbleLayout(final FrameLayout layout, final CancelAwareListener listener) {
        AnimatorSet wobble1 = new AnimatorSet();
        ObjectAnimator rotationAnimator1 = ObjectAnimator.ofFloat(layout, "rotation", new float[]{0F, rotationAmplitude, -4});
        ObjectAnimator rotationXAnimator1 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{0F, 3, 3});
        wobble1.playTogether(new Animator[]{rotationAnimator1, rotationXAnimator1});
        wobble1.setDuration(1800);

        AnimatorSet wobble2 = new AnimatorSet();
        ObjectAnimator rotationAnimator2 = ObjectAnimator.ofFloat(layout, "rotation", new float[]{-4, 1});
        ObjectAnimator rotationXAnimator2 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{wobbleRotationX, -1});
        wobble2.playTogether(new Animator[]{rotationAnimator2, rotationXAnimator2});
        wobble2.setDuration(720);

        AnimatorSet wobble3 = new AnimatorSet();
        ObjectAnimator rotationAnimator3 = ObjectAnimator.ofFloat(layout, "rotation", new float[]{1, -2});
        ObjectAnimator rotationXAnimator3 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{-1, wobbleRotationX / 2});
        wobble3.playTogether(new Animator[]{rotationAnimator3, rotationXAnimator3});
        wobble3.setDuration(480);

        AnimatorSet wobble4 = new AnimatorSet();
        ObjectAnimator rotationAnimator4 = ObjectAnimator.ofFloat(layout, "rotation", new float[]{-2, 0.5f});
        ObjectAnimator rotationXAnimator4 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{wobbleRotationX / 2, -0.5f});
        wobble4.playTogether(new Animator[]{rotationAnimator4, rotationXAnimator4});
        wobble4.setDuration(360);

        AnimatorSet wobble5 = new AnimatorSet();
        ObjectAnimator rotationAnimator5 = ObjectAnimator.ofFloat(layout, "rotation", new float[]{0.5f, 0});
        ObjectAnimator rotationXAnimator5 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{-0.5f, wobbleRotationX / 3});
        wobble5.playTogether(new Animator[]{rotationAnimator5, rotationXAnimator5});
        wobble5.setDuration(300);

        AnimatorSet wobble6 = new AnimatorSet();
        // Only the X tilt moves in this phase; rotation already rests at 0 after phase five.
        ObjectAnimator rotationAnimator6 = ObjectAnimator.ofFloat(layout, "rotationX", new float[]{wobbleRotationX / 3, -0.5f, 0});
        wobble6.playTogether(new Animator[]{rotationAnimator6});
        wobble6.setDuration(480);


        AnimatorSet allAnimatorSet = new AnimatorSet();
        allAnimatorSet.playSequentially(new Animator[]{wobble1, wobble2, wobble3, wobble4, wobble5, wobble6});
        allAnimatorSet.addListener(listener);
        return allAnimatorSet;
    }

}
