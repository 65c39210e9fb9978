/*
 * One static preference lookup through SharedPrefsHelper, so every call reads the stored switch
 * again.
 */
package unnamed;

import android.content.Context;

/** Whether the ad block is on (AdBlockSettingActivity keeps the switch; on by default). */
public final class AdBlockChecker {
    public static boolean isBlocked(Context context) {
        return SharedPrefsHelper.getBoolean(context, "sp_key_ad_block_enabled", true);
    }
}
