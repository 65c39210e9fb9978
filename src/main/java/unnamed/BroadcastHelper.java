/*
 * A process-wide singleton bound to the application context that limits every broadcast to this
 * app's package before sending it, so only receivers inside the app get it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the browser's broadcasts inside the app's own package.
 */
public final class BroadcastHelper {
    private static BroadcastHelper instance;
    private final Context context;

    private BroadcastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context);
        }
        return instance;
    }

    public void sendBroadcast(Intent intent) {
        // This changes the caller's intent, and the package stays set after the call.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
