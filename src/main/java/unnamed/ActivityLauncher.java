/*
 * A static helper that starts an activity from any context and reports failure as false instead of
 * throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {
    /**
     * Starts the screen from any context: a context that is not an Activity, or newTask, adds
     * FLAG_ACTIVITY_NEW_TASK. Returns false when no screen could be started.
     */
    public static boolean start(Context context, Intent intent, boolean newTask) {
        // startActivity from a non-Activity context needs the new-task flag; the flag is added to
        // the caller's own intent.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
