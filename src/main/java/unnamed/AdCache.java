/*
 * Tracks ad requests by integer id in class-wide state shared by all methods, which synchronize on
 * the class. setCurrentId marks an id as current and pending. onAdLoaded keeps the ad only if its
 * id is still current. getCurrentAd reads the ad stored for the current id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdCache {
    private static int currentId;
    private static HashMap<Integer, AdRecord> pendingAds = new HashMap();
    private static List<Integer> pendingIds = new ArrayList();

    public static synchronized void setCurrentId(int id) {
        currentId = id;
        pendingIds.add(id);
    }

    public static synchronized boolean isPending(int id) {
        return pendingIds.contains(id);
    }

    public static synchronized void onAdLoaded(int id, AdRecord ad) {
        // A load for an id that is no longer current is dropped, but its id still leaves the
        // pending list.
        if (currentId == id) {
            pendingAds.put(id, ad);
        }
        pendingIds.remove(Integer.valueOf(id));
    }

    public static synchronized AdRecord getCurrentAd() {
        return pendingAds.get(currentId);
    }

    public static synchronized boolean hasAds() {
        return pendingAds.size() > 0;
    }

    public static synchronized void reset() {
        currentId = 0;
        pendingAds.clear();
        pendingIds.clear();
    }
}
