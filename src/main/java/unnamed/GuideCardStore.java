package unnamed;

import android.util.SparseArray;

/**
 * The guide cards that the card server pushed, by type.
 */
public final class GuideCardStore {
    private static final SparseArray<GuideCardManager.GuideCard> cards = new SparseArray<>();

    public static synchronized GuideCardManager.GuideCard getCard(int type) {
        return cards.get(type);
    }
}
