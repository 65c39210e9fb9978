package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the anti-cheat SDK's guard. There is no anti-cheat service, so its listeners are
 * kept and never told anything.
 */
public final class CheatGuard {
    private static CheatGuard instance;
    public final Registry registry = new Registry();

    public static synchronized CheatGuard getInstance(Context context) {
        if (instance == null) {
            instance = new CheatGuard();
        }
        return instance;
    }

    public static final class Registry {
        public final List<ShumengListener> listeners = new CopyOnWriteArrayList<>();
    }
}
