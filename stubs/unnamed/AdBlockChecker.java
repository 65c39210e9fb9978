// Stand-in for the ad-free purchase check: there is no store here, so nobody has bought ad-free.
package unnamed;

import android.content.Context;

public final class AdBlockChecker {
    private AdBlockChecker() {
    }

    public static boolean isAdFree(Context context) {
        return false;
    }
}
