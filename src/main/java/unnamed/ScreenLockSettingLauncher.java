/*
 * Opens LockerSettingActivity with the caller's source in the fromSource extra. It adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for starts from
 * outside an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.ad.locker.LockerSettingActivity;

public final class ScreenLockSettingLauncher {
    public static void open(Context context, String from) {
        Intent i = new Intent();
        i.putExtra("fromSource", from);
        i.setClass(context, LockerSettingActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(i);
    }
}
