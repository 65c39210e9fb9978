// Stand-in for the ad SDK's FB-helper cloud config; with no server every key has its default
// and no package is listed.
package unnamed;

import android.content.Context;

public final class FbHelperConfig {
    private static final FbHelperConfig INSTANCE = new FbHelperConfig();

    public static FbHelperConfig get(Context context) {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getPackages() {
        return "";
    }
}
