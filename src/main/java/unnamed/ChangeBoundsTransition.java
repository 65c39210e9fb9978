package unnamed;

import android.annotation.TargetApi;
import android.transition.ChangeBounds;

/**
 * Targets API 19. The ChangeBounds transition animates changes in view bounds for the given host.
 */
@TargetApi(19)
final class ChangeBoundsTransition extends KitKatTransitionBase {

    public ChangeBoundsTransition(final TransitionHost mainTab) {
        super();
        init(mainTab, new ChangeBounds());
    }

}
