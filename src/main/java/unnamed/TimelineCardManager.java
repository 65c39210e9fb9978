/*
 * Keeps a process-wide list of AdRecord cards. addCard drops every card of the same kind before
 * appending, so each kind appears once and the latest card sits last. Every method is synchronized
 * on the class, and getCards hands out a copy.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The timeline cards of the locker, newest last: one of each kind, a newer card taking the place of
 * the one before.
 */
public final class TimelineCardManager {
    private static final List<AdRecord> cards = new ArrayList<>();

    public static synchronized void addCard(AdRecord card) {
        // An Iterator lets matches be removed during the walk; removing through the list itself
        // would throw ConcurrentModificationException.
        Iterator<AdRecord> it = cards.iterator();
        while (it.hasNext()) {
            if (sameKind(it.next(), card)) {
                it.remove();
            }
        }
        cards.add(card);
    }

    /** The same card, or one of the same class and guide-card type; a notice also from the same sender. */
    private static boolean sameKind(AdRecord shown, AdRecord card) {
        if (shown == card) {
            return true;
        }
        // Different classes, a missing card on either side, or differing card types mean different
        // kinds.
        if (shown.getClass() != card.getClass() || shown.card == null || card.card == null
                || shown.card.type != card.card.type) {
            return false;
        }
        // The class check above means shown is a MissedCallCard too whenever card is;
        // TextUtils.equals counts two null keys as equal.
        return !(card instanceof MissedCallCard)
                || TextUtils.equals(((MissedCallCard) shown).key, ((MissedCallCard) card).key);
    }

    public static synchronized void removeCard(AdRecord card) {
        cards.remove(card);
    }

    public static synchronized List<AdRecord> getCards() {
        // A copy, so callers can iterate without holding the lock while other threads add or
        // remove cards.
        return new ArrayList<>(cards);
    }

    public static synchronized int size() {
        return cards.size();
    }

    public static synchronized void clear() {
        cards.clear();
    }
}
