/*
 * Adds FLAG_ACTIVITY_NEW_TASK to an intent, changing it in place, when the intent will be started
 * from a context that is not an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class IntentChecker {
    /**
     * An activity started from a context that is not an Activity needs a new task, so the flag is
     * added here for every such start.
     */
    public static void check(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // addFlags ORs the bit in, so a second call changes nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
