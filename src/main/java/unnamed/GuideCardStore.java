package unnamed;

import android.util.SparseArray;

/**
 * The guide cards by type, each with its holder, as the guide-card server hands them in. That server
 * isn't here (README's stand-ins) and nothing in the app puts a card, so every type reads null.
 */
public final class GuideCardStore {
    private static final SparseArray<GuideCardManager.GuideCard> cards = new SparseArray<>();

    public static synchronized GuideCardManager.GuideCard getCard(int type) {
        return cards.get(type);
    }
}
