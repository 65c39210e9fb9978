/*
 * Keeps its controller only through a weak reference, so the handler never keeps it from being
 * garbage collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

import solrirel.org.windbell.controller.WindBellController;

public final class WindBellWeakHandler extends WeakHandler<Integer> {
    private final WeakReference<WindBellController> controllerRef;

    public WindBellWeakHandler(WindBellController controller) {
        controllerRef = new WeakReference<>(controller);
    }
}
