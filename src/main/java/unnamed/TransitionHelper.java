/*
 * Chooses a transition implementation once, by SDK level, when the class loads; apply unwraps the
 * wrapper's handle, passing null for a null wrapper.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class TransitionHelper {

    private static TransitionManagerImpl impl;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            impl = new TransitionManagerImplIcs();
        } else {
            impl = new TransitionManagerImplKitKat();
        }
    }

    public static void apply(ViewGroup viewGroup, TransitionWrapper transition) {
        TransitionHandle platformTransition = transition == null ? null : transition.impl;
        impl.applyTransition(viewGroup, platformTransition);
    }
}
