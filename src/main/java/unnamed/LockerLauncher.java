/*
 * Starts LockerActivity in a new task with "extra_from" set to 2; any exception from starting is
 * swallowed, so a failed launch goes unreported.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.taldario.battery.fview.LockerActivity;

public final class LockerLauncher {
    public static void startLockerActivity(Context context) {
        try {
            Intent intentLockerActivity = new Intent(context, LockerActivity.class);
            intentLockerActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentLockerActivity.putExtra("extra_from", 2);
            context.startActivity(intentLockerActivity);
        } catch (Exception ignore) {
        }
    }
}
