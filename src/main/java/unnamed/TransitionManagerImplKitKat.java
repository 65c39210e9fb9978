/*
 * Starts a delayed transition through the platform TransitionManager from API 19. It unwraps a
 * PlatformTransitionHandle and passes null through as null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.transition.TransitionManager;
import android.view.ViewGroup;

@TargetApi(19)
final class TransitionManagerImplKitKat extends TransitionManagerImpl {
    @Override
    public void applyTransition(ViewGroup sceneRoot, TransitionHandle transition) {
        // Any non-null handle must be a PlatformTransitionHandle, or the cast throws.
        TransitionManager.beginDelayedTransition(sceneRoot,
                transition == null ? null : ((PlatformTransitionHandle)transition).transition);
    }
}
