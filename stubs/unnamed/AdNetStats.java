// Stand-in for the ad SDK's network stats; with no ad requests it has no events to hand on.
package unnamed;

import android.os.Bundle;

public final class AdNetStats {
    private static Listener listener;

    public interface Listener {
        void onEvent(int event, Bundle bundle);

        void onReport(Bundle bundle);
    }

    public static void setListener(Listener statsListener) {
        listener = statsListener;
    }
}
