/*
 * Overrides ActivityFeature's onFinish so the activity closes with no transition on either side.
 */
package unnamed;

import android.app.Activity;

/**
 * Exit transition: the finished screen leaves without animation.
 */
public final class AppFeatureThree extends ActivityFeature {

    public AppFeatureThree(Activity activity) {
        super(activity);
    }

    @Override
    public void onFinish() {
        // A zero resource id means no animation for the entering or the exiting screen.
        activity.overridePendingTransition(0, 0);
    }
}
