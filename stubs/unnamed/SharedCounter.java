// Stand-in for the stats SDK's shared event counter callback.
package unnamed;

import android.content.Context;

public interface SharedCounter {
    void onCount(Context context, int code);
}
