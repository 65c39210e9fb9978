// Stand-in for the sign-in SDK's account screen: the SDK signs nobody in, so there is no account
// screen to open.
package unnamed;

import android.content.Context;

public final class AccountLoginHelper {
    public static void openAccount(Context context) {
    }
}
