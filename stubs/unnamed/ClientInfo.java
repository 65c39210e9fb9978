package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Neptune SDK's client identity. No server has assigned ids or channels, so the
 * client id is the device's Android id and the other ids and channels are absent.
 */
public final class ClientInfo {

    public static String getClientId(Context context) {
        return getDefaultId(context);
    }

    public static String getDefaultId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPrimaryId(Context context) {
        return null;
    }

    public static String getSecondaryId(Context context) {
        return null;
    }

    public static List<String> getChannelList(Context context) {
        return Collections.emptyList();
    }
}
