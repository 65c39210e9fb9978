/*
 * Base for a screen's finishing behaviour: a subclass keeps the given activity and runs onFinish
 * when that activity finishes.
 */
package unnamed;

import android.app.Activity;

/**
 * What a screen does once it has finished: its exit transition.
 */
public abstract class ActivityFeature {
    protected final Activity activity;

    protected ActivityFeature(Activity activity) {
        this.activity = activity;
    }

    public abstract void onFinish();
}
