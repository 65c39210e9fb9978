// Stand-in for the package-monitor SDK's event counter callback.
package unnamed;

import android.content.Context;

public interface PackageMonitorCounter {
    void onCount(Context context, int code);
}
