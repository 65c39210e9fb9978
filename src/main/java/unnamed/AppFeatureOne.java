/*
 * Supplies ActivityFeature's onFinish with a system animation pair: the revealed screen slides in
 * from the left as this one leaves.
 */
package unnamed;

import android.app.Activity;

/**
 * Exit transition: the finished screen slides out to the right.
 */
public final class AppFeatureOne extends ActivityFeature {

    public AppFeatureOne(Activity activity) {
        super(activity);
    }

    @Override
    public void onFinish() {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
