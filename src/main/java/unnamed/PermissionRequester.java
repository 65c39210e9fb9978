/*
 * runOnUiThread runs the request at once on the UI thread and otherwise posts it; the answer
 * reaches the activity's onRequestPermissionsResult with requestCode.
 */
package unnamed;

import android.app.Activity;

/**
 * Asks the user for permissions; the request runs on the activity's UI thread from any caller.
 */
public final class PermissionRequester {

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.requestPermissions(permissions, requestCode);
            }
        });
    }
}
