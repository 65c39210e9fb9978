// Stand-in for the sign-in SDK's client-info encoder. It has no client info to give.
package unnamed;

import android.content.Context;

public final class ClientInfoUtils {
    public static String getClientInfo(Context context) {
        return "";
    }
}
