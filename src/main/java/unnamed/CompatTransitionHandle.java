/*
 * Wraps a support-library Transition so it can travel as a TransitionHandle.
 */
package unnamed;

import android.support.transition.Transition;

/** A support-library transition, for TransitionManagerImplIcs. */
class CompatTransitionHandle extends TransitionHandle {
    Transition transition;
}
