// Stand-in for the cloud SDK's server-URL list; with no cloud server no URL is set.
package unnamed;

import android.content.Context;

public final class ServerUrls {
    private static final ServerUrls INSTANCE = new ServerUrls();

    public static ServerUrls get(Context context) {
        return INSTANCE;
    }

    public String get(String key) {
        return null;
    }
}
