/*
 * Runs delayed scene transitions. beginTransition clones a transition, pauses those already
 * running on the root, captures start values and registers a SceneRootListener. At the next
 * pre-draw the listener captures end values, records the clone in a per-thread map of running
 * transitions keyed by root, resumes the paused ones and plays the clone. If the root detaches
 * first, the listener resumes the paused ones and discards the captured values. pendingSceneRoots
 * is shared state that stops a root from queueing a second transition before its first is handled.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.transition.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@TargetApi(14)
final class SceneTransitionManager {
    private static final String[] EMPTY_STRINGS = new String[0];
    private static String logTag = "TransitionManager";

    /**
     * Used when beginTransition is given null; it is cloned and never played directly.
     */
    private static CompatTransition defaultTransition = new DefaultTransition();

    /**
     * Each thread gets its own map, held weakly so it can be collected; getRunningTransitions then
     * rebuilds it empty.
     */
    private static ThreadLocal<WeakReference<CompatArrayMap<ViewGroup, ArrayList<CompatTransition>>>> runningTransitions
            = new ThreadLocal<WeakReference<CompatArrayMap<ViewGroup, ArrayList<CompatTransition>>>>();

    /**
     * Roots whose transition has start values captured but has not yet played. The list is static
     * and shared by all threads, unlike runningTransitions.
     */
    static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<ViewGroup>();

    @SuppressWarnings("unchecked")

    static CompatArrayMap<ViewGroup, ArrayList<CompatTransition>> getRunningTransitions() {
        // Returns this thread's map. A new empty one is created and stored when none was set or
        // the weak reference was cleared.
        WeakReference<CompatArrayMap<ViewGroup, ArrayList<CompatTransition>>> runningTransitionsRef =
                runningTransitions.get();
        CompatArrayMap<ViewGroup, ArrayList<CompatTransition>> runningTransitions = null;
        if (runningTransitionsRef != null) {
            runningTransitions = runningTransitionsRef.get();
        }
        if (runningTransitions == null) {
            runningTransitions =
                    new CompatArrayMap<ViewGroup, ArrayList<CompatTransition>>();
            runningTransitionsRef =
                    new WeakReference<CompatArrayMap<ViewGroup, ArrayList<CompatTransition>>>(
                            runningTransitions);
            SceneTransitionManager.runningTransitions.set(runningTransitionsRef);
        }
        return runningTransitions;
    }

    public static void beginTransition(final ViewGroup sceneRoot, CompatTransition transition) {
        // The call is ignored while the root already has a pending transition or before the root
        // has been laid out.
        if (!pendingSceneRoots.contains(sceneRoot) && ViewCompatHelper.isLaidOut(sceneRoot)) {
            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Everything from here on works on the clone; the given transition is not touched
            // again.
            final CompatTransition transitionClone = transition.cloneTransition();

            ArrayList<CompatTransition> runningTransitions = getRunningTransitions().get(sceneRoot);
            // Running transitions are paused before start values are captured. onPreDraw resumes
            // them, or onViewDetachedFromWindow does if the root detaches first.
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (CompatTransition runningTransition : runningTransitions) {
                    runningTransition.pause((View) sceneRoot);
                }
            }
            if (transitionClone != null) {
                // The true pass runs here, before the layout change; the false pass runs at the
                // next pre-draw.
                transitionClone.captureValues(sceneRoot, true);
            }

            TransitionScene previousScene = TransitionScene.getCurrentScene(sceneRoot);
            // The exit action runs only if the previous scene is still the current scene of its
            // own root.
            if (previousScene != null && TransitionScene.getCurrentScene(previousScene.sceneRoot) == previousScene &&
                    previousScene.exitAction != null) {
                previousScene.exitAction.run();
            }

            // Clearing the tag leaves the root with no current scene.
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transitionClone != null && sceneRoot != null) {
                // One listener is registered for both callbacks, and whichever fires first removes
                // both registrations, so only one of them acts.
                final SceneRootListener listener = new SceneRootListener(transitionClone,sceneRoot);
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }
    }


    /**
     * Holds the cloned transition and its root from beginTransition until the root's next pre-draw
     * or detach.
     */
    static final class SceneRootListener implements
            View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
        CompatTransition transition;
        ViewGroup sceneRoot;

        SceneRootListener(CompatTransition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        /**
         * Nothing happens on attach; only detach and pre-draw end the pending state.
         */
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // A detach before drawing cancels the transition. The root stops being pending, the
            // paused transitions are resumed, and the clone's start values are cleared without it
            // being played.
            removeListeners();
            pendingSceneRoots.remove(sceneRoot);
            final ArrayList<CompatTransition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (CompatTransition runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.clearValues(true);
        }

        @Override
        public boolean onPreDraw() {
            // Removing the listeners first makes this run only once per beginTransition.
            removeListeners();

            pendingSceneRoots.remove(sceneRoot);
            // Add to running list, handle end to remove it
            final CompatArrayMap<ViewGroup, ArrayList<CompatTransition>> runningTransitions =
                    getRunningTransitions();
            ArrayList<CompatTransition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<CompatTransition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<CompatTransition>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copies the transitions already running before the clone is added, so only those
                // are resumed below.
                previousRunningTransitions = new ArrayList<CompatTransition>(currentTransitions);
            }
            currentTransitions.add(transition);
            // When the clone ends it is taken off the root's list; the list stays in the map even
            // when empty.
            transition.addListener(new CompatTransition.EndListener() {

                @Override
                public void onTransitionEnd(CompatTransition transition) {
                    ArrayList<CompatTransition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                }

            });
            // End values are captured now, after layout, to pair with the start values from
            // beginTransition.
            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (CompatTransition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);
            // Returning true lets this frame draw.
            return true;
        }
    }
}
