package unnamed;

import android.content.Context;

/**
 * Stand-in for the splash-ad SDK's state check: the SDK has no splash ad to show.
 */
public final class SplashStateChecker {
    private static final SplashStateChecker INSTANCE = new SplashStateChecker();

    public static SplashStateChecker getInstance(Context context) {
        return INSTANCE;
    }

    public boolean shouldShowSplash() {
        return false;
    }
}
