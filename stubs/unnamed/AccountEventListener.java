// Stand-in for the sign-in SDK: the app's listener for account events.
package unnamed;

import android.os.Bundle;

public interface AccountEventListener {
    void onEvent(int eventType, Bundle bundle);
}
