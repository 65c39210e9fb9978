// Stand-in for the ad SDK's stats hub; with no ads it has no events to hand on.
package unnamed;

import android.os.Bundle;

public final class AdStatsHub {
    private static Listener listener;

    public interface Listener {
        void onEvent(int event, Bundle bundle);

        void onRealtimeEvent(int event, Bundle bundle);
    }

    public static void setListener(Listener statsListener) {
        listener = statsListener;
    }
}
