// Stand-in for the lock-screen SDK's screen lock: keeps its listener and locks nothing.
package unnamed;

import android.content.Context;

public final class ScreenLock {
    private static Listener listener;

    public interface Listener {
    }

    public static void init(Context context) {
    }

    public static void setListener(Listener lockListener) {
        listener = lockListener;
    }
}
