/*
 * Gives one process-wide property store for the hot-word ranking board, created on first use over
 * the application context.
 */
package unnamed;

import android.content.Context;

/**
 * The hot-word ranking board's switch, from "hotword_rank.prop".
 */
public final class HotwordConfig extends PropertyStore {
    private static volatile HotwordConfig instance;

    private HotwordConfig(Context context) {
        super(context, "hotword_rank.prop");
    }

    public static HotwordConfig getInstance(Context context) {
        // Double-checked locking; the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (HotwordConfig.class) {
                if (instance == null) {
                    instance = new HotwordConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
