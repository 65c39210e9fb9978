/*
 * Tracks which card types are waiting for a record and stores one record per type. The type most
 * recently marked pending or added decides what getCurrent returns. Every method is synchronized
 * on the class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lock screen's TOP card slot: the card types waiting for their record and the record shown,
 * kept apart from the UNTIME slot's AdCache.
 */
public final class TopCardQueue {
    private static int currentType;
    private static HashMap<Integer, AdRecord> records = new HashMap<>();
    private static List<Integer> pendingTypes = new ArrayList<>();

    public static synchronized void setPendingType(int type) {
        currentType = type;
        pendingTypes.add(type);
    }

    public static synchronized boolean isPending(int type) {
        return pendingTypes.contains(type);
    }

    public static synchronized void add(int type, AdRecord record) {
        currentType = type;
        records.put(type, record);
        // Integer.valueOf makes this remove the value itself, not the element at that index.
        pendingTypes.remove(Integer.valueOf(type));
    }

    public static synchronized void remove(int type) {
        records.remove(type);
    }

    public static synchronized AdRecord getCurrent() {
        // Example: after add(1, r) and then setPendingType(2), this is null and isShowing is false
        // until add(2, ...), although r stays stored.
        return records.get(currentType);
    }

    public static synchronized boolean isShowing() {
        return getCurrent() != null;
    }

    public static synchronized boolean isActive() {
        return isShowing();
    }

    public static synchronized void clear() {
        currentType = 0;
        records.clear();
        pendingTypes.clear();
    }
}
