/*
 * Per-platform hook that starts a delayed transition on a scene root.
 */
package unnamed;

import android.view.ViewGroup;

abstract class TransitionManagerImpl {
    public abstract void applyTransition(ViewGroup sceneRoot, TransitionHandle transition);
}
