/*
 * Holds the android.transition object that init stores, for use on API 19 and later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.transition.Transition;

/** A platform transition, for TransitionManagerImplKitKat. */
@TargetApi(19)
class PlatformTransitionHandle extends TransitionHandle {
    android.transition.Transition transition;

    /** Binds the platform transition that plays for the given support-library transition. */
    void init(Transition host, android.transition.Transition transition) {
        this.transition = transition;
    }
}
