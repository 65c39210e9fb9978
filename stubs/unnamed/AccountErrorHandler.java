// Stand-in for the sign-in SDK: the app's handler for account errors.
package unnamed;

import android.content.Context;

public interface AccountErrorHandler {
    void onError(Context context, int code, String message);
}
