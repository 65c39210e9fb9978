// Stand-in for the ad SDK's stats log; events go nowhere.
package unnamed;

import android.os.Bundle;

public final class AdEventStats {
    public static void log(int event, Bundle bundle) {
    }

    public static void logRealtime(int event, Bundle bundle) {
    }
}
