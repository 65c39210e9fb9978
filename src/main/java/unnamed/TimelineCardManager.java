package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline cards of the locker, newest last.
 */
public final class TimelineCardManager {
    private static final List<AdRecord> cards = new ArrayList<>();

    public static synchronized void addCard(AdRecord card) {
        cards.remove(card);
        cards.add(card);
    }

    public static synchronized void removeCard(AdRecord card) {
        cards.remove(card);
    }

    public static synchronized List<AdRecord> getCards() {
        return new ArrayList<>(cards);
    }

    public static synchronized int size() {
        return cards.size();
    }

    public static synchronized void clear() {
        cards.clear();
    }
}
