/*
 * Holds two device helpers. isWifiConnected checks whether the active network is Wi-Fi.
 * createDeviceToken runs a fixed prefix, an id from the secure settings and the current time
 * through KeyProvider.digest, so each call gives a different token.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.nio.charset.Charset;

public final class DeviceTokenUtil {
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = null;
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A failure reading network info counts as not connected, as does having no active
            // network.
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception ignored) {
        }
        if (info != null) {
            final int type = info.getType();
            if (ConnectivityManager.TYPE_WIFI == type)
                result = true;
        }
        return result;
    }

    public static String createDeviceToken(Context context) {
        // If the id lookup fails, string concatenation inserts the text "null" in its place.
        return KeyProvider.digest("jane" + getAndroidId(context) + System.currentTimeMillis());
    }

    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = android.provider.Settings.Secure.getString(
                    context.getContentResolver(), new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 95, 105, 100}, Charset.defaultCharset())
            );
        } catch (Exception ignored) {
        }
        return androidId;
    }
}
