// Stand-in for the unlock-scene SDK in the core process: keeps its context and switch, shows no
// scene.
package unnamed;

import android.content.Context;

public final class UnlockScene {
    public static Context context;
    public static EnableChecker checker;

    public static final class Handler {
    }

    public static void start() {
    }
}
