// Stand-in for the stats SDK's event counter; counts go nowhere.
package unnamed;

import android.content.Context;

public final class EventCounter {
    public static void increase(Context context, int code, int count) {
    }
}
