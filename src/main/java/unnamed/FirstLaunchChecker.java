/*
 * A single flag in the first_launch preferences records that the app has been launched. The
 * singleton keeps one preferences handle for the whole process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash shows on the first launch after install.
 */
public final class FirstLaunchChecker {
    private static FirstLaunchChecker instance;
    private final SharedPreferences prefs;

    private FirstLaunchChecker(Context context) {
        prefs = context.getSharedPreferences("first_launch", Context.MODE_PRIVATE);
    }

    public static synchronized FirstLaunchChecker getInstance(Context context) {
        if (instance == null) {
            instance = new FirstLaunchChecker(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True once, on the first launch; the launch is recorded.
     */
    public boolean shouldShowSplash() {
        if (prefs.getBoolean("launched", false)) {
            return false;
        }
        // apply writes to disk later but updates the in-memory value at once, so a second call in
        // the same process already returns false.
        prefs.edit().putBoolean("launched", true).apply();
        return true;
    }
}
