/*
 * Plugs into ActivityFeature's onFinish hook to choose the close animation pair: the enter
 * animation for the revealed screen, the exit animation for this one.
 */
package unnamed;

import android.app.Activity;

/**
 * Exit transition: the finished screen fades out over the screen below sliding in.
 */
public final class AppFeatureFour extends ActivityFeature {

    public AppFeatureFour(Activity activity) {
        super(activity);
    }

    @Override
    public void onFinish() {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
