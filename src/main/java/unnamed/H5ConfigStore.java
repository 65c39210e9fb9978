/*
 * Lazily created singleton PropertyStore over browser_common_new.prop, built with the application
 * context.
 */
package unnamed;

import android.content.Context;

/**
 * The browser's common cloud config, browser_common_new.prop. ProcessProvider reloads it when the
 * cloud delivers a new copy.
 */
public final class H5ConfigStore extends PropertyStore {
    private static volatile H5ConfigStore instance;

    private H5ConfigStore(Context context) {
        super(context, "browser_common_new.prop");
    }

    public static H5ConfigStore getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking: the volatile field makes the fully built store visible to
            // threads that skip the lock.
            synchronized (H5ConfigStore.class) {
                if (instance == null) {
                    instance = new H5ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Whether the ad-block settings are offered; on unless the config sets 0. */
    public boolean isAdBlockEnabled() {
        // Only 1 counts as on, so a value of 2 turns the settings off just like 0.
        return getInt("adblock.enable", 1) == 1;
    }
}
