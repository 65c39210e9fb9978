// Stand-in for the crash-report SDK's event logger callback.
package unnamed;

import android.os.Bundle;

public interface CrashEventLogger {
    void log(int event, String name, Bundle bundle);
}
