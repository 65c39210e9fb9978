// Stand-in for the download SDK's cloud config; with no server every key has its default.
package unnamed;

import android.content.Context;

public final class DownloadConfig {
    private static final DownloadConfig INSTANCE = new DownloadConfig();

    public static DownloadConfig get(Context context) {
        return INSTANCE;
    }

    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }
}
