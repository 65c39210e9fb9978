/*
 * Starts a delayed transition through the support library's TransitionManager. It unwraps a
 * CompatTransitionHandle and passes null through as null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.transition.TransitionManager;
import android.view.ViewGroup;

@TargetApi(14)
final class TransitionManagerImplIcs extends TransitionManagerImpl {
    @Override
    public void applyTransition(ViewGroup sceneRoot, TransitionHandle transition) {
        // Any non-null handle must be a CompatTransitionHandle, or the cast throws.
        TransitionManager.beginDelayedTransition(sceneRoot,
                transition == null ? null : ((CompatTransitionHandle)transition).transition);
    }
}
