// Stand-in for the stats SDK's event log; events go nowhere.
package unnamed;

import android.os.Bundle;

public final class EventStats {
    public static void log(int event, Bundle bundle) {
    }
}
