// Stand-in for the credit SDK's config. Credit tasks need a signed-in user.
package unnamed;

import android.content.Context;

public final class CreditConfigHelper {
    public static boolean isLoginRequired(Context context) {
        return true;
    }
}
