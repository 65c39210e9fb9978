// Stand-in for the sign-in SDK's account store. It signs nobody in, so no account is stored.
package unnamed;

import android.content.Context;

public final class AccountUtils2 {
    public static boolean isLoggedIn(Context context) {
        return false;
    }

    public static void clearAccount(Context context) {
    }
}
