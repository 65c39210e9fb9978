// Stand-in for the download SDK's service in the core process; there is nothing to download.
package unnamed;

import android.content.Context;

public final class DownloadCenter {
    public static BundleListener listener;
    private static DownloadCenter instance;

    public static synchronized DownloadCenter get(Context context) {
        if (instance == null) {
            instance = new DownloadCenter();
        }
        return instance;
    }

    public void start() {
    }
}
