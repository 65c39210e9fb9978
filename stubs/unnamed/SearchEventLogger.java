// Stand-in for the search SDK's event logger callback.
package unnamed;

import android.os.Bundle;

public interface SearchEventLogger {
    void log(int code, Bundle bundle);
}
