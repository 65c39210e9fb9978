/*
 * Holds a PendingIntent; LockerMessage uses it as expandedContent.
 */
package unnamed;

import android.app.PendingIntent;

public final class ActionHolder {
    public PendingIntent pendingIntent;

    public ActionHolder() {
    }

}
