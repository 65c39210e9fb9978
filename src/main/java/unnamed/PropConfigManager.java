/*
 * Keeps one PropertyStore per .prop file name in a process-wide singleton; reloadProp builds a
 * fresh store, which reads the file at once, and replaces any earlier store under that name.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cloud .prop files by name, each read again when the cloud delivers a new copy.
 */
public final class PropConfigManager {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PropConfigManager instance;
    private final Map<String, PropertyStore> props = new ConcurrentHashMap<>();

    public static PropConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PropConfigManager.class) {
                if (instance == null) {
                    instance = new PropConfigManager();
                }
            }
        }
        return instance;
    }

    public void reloadProp(Context context, String file) {
        // The application context is kept so the store does not hold on to the caller's activity;
        // the concurrent map lets reloads run from several threads.
        props.put(file, new PropertyStore(context.getApplicationContext(), file));
    }
}
