/*
 * Uses ActivityFeature's onFinish hook to cross-fade: the revealed screen fades in while this one
 * fades out.
 */
package unnamed;

import android.app.Activity;

/**
 * Exit transition: the finished screen fades out.
 */
public final class AppFeatureTwo extends ActivityFeature {

    public AppFeatureTwo(Activity activity) {
        super(activity);
    }

    @Override
    public void onFinish() {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
