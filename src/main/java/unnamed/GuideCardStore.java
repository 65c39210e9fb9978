// The guide-card server's cards by type, each with its holder. Only that server fills this store;
// the app reads it (GuideCardManager's types 6 to 8, AdItemBuilder).
package unnamed;

import android.util.SparseArray;

public final class GuideCardStore {
    /**
     * Keyed by card type. SparseArray is not thread-safe, so access goes through synchronized
     * static methods.
     */
    private static final SparseArray<GuideCardManager.GuideCard> cards = new SparseArray<>();

    public static synchronized GuideCardManager.GuideCard getCard(int type) {
        // Returns null when no card of that type is stored.
        return cards.get(type);
    }
}
