/*
 * One lazily created, process-wide holder of the last battery reading. Its fields are plain and
 * unsynchronized, and the last writer wins.
 */
package unnamed;

import android.content.Context;

/**
 * The last battery state read from ACTION_BATTERY_CHANGED.
 */
public final class BatteryState {
    private static BatteryState instance;

    public boolean powerConnected;
    /**
     * -1 means no reading has been stored yet.
     */
    public int level = -1;
    public int status;
    public int plugType;

    public static synchronized BatteryState getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryState();
        }
        return instance;
    }
}
