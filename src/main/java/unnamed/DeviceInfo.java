/*
 * Static lookups of install identity: a random client id kept in the "device_info" preferences,
 * the system Android id, and the manifest channel. getDeviceIds wraps the Android id in a list
 * that is empty when the device has none.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Ids and channel of this install, as the SDKs and the crash reporter ask for them.
 */
public final class DeviceInfo {
    private static final String PREFS = "device_info";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * A random id made on first use and kept in the app's preferences for later starts.
     */
    public static synchronized String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        // An empty stored value counts as not yet made, just like a missing one, and is replaced.
        if (TextUtils.isEmpty(clientId)) {
            // A random UUID with the dashes removed: 32 lower-case hex characters.
            clientId = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background. The method is synchronized on the class, so two
            // threads in one process cannot make two different ids.
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /**
     * The Android id of the device, or "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static List<String> getDeviceIds(Context context) {
        List<String> ids = new ArrayList<>();
        String deviceId = getDeviceId(context);
        // An empty id is left out, so the list always holds zero or one entry.
        if (!TextUtils.isEmpty(deviceId)) {
            ids.add(deviceId);
        }
        return ids;
    }

    /**
     * The install channel from the manifest's "channel" meta-data, or "" when the build names none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // String.valueOf also covers meta-data stored as a number, which is how a purely
                // numeric manifest value such as 1001 arrives.
                return String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // Also returned when the package lookup fails.
        return "";
    }
}
