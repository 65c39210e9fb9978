// Stand-in for the security SDK's event counter callback.
package unnamed;

import android.content.Context;

public interface SecurityCounter {
    void onCount(Context context, int code);
}
