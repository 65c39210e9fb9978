/*
 * Pairs a support-library Transition with the platform ChangeBounds transition through
 * PlatformTransitionHandle.init, marked for API 19.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.transition.Transition;
import android.transition.ChangeBounds;

@TargetApi(19)
final class ChangeBoundsTransition extends PlatformTransitionHandle {

    public ChangeBoundsTransition(final Transition mainTab) {
        super();
        init(mainTab, new ChangeBounds());
    }

}
