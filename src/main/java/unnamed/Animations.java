/*
 * Fire-and-forget ObjectAnimator calls on a view, each running 300 ms. A null view is skipped.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/**
 * Small view animations.
 */
public final class Animations {
    public static void animateProperty(View view, Property<View, Float> property, float value) {
        if (view != null) {
            // Animates from the property's current value to value, so only the end point is given.
            ObjectAnimator.ofFloat(view, property, value).setDuration(300).start();
        }
    }

    /** A short shake that tells the user to use the card's buttons. */
    public static void animate(View view) {
        if (view != null) {
            // The keyframes move translationX by 10 px, then to -10 px, and back to rest.
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 10, -10, 0).setDuration(300).start();
        }
    }
}
