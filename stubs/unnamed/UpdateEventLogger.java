// Stand-in for the cloud SDK's update event logger callback.
package unnamed;

import android.os.Bundle;

public interface UpdateEventLogger {
    void log(int code, String name, Bundle bundle);
}
