/*
 * Holds one static guide card for the top slot: show replaces it, clear empties it, and access is
 * synchronized on the class.
 */
package unnamed;

/**
 * The guide card shown in the locker's top slot.
 */
public final class TopCardActions {
    private static GuideCardManager.GuideCard current;

    public static synchronized void show(GuideCardManager.GuideCard card) {
        current = card;
    }

    public static synchronized boolean isShowing() {
        return current != null;
    }

    public static boolean isActive() {
        // Not synchronized itself, but isShowing takes the class lock.
        return isShowing();
    }

    public static synchronized GuideCardManager.GuideCard getCurrent() {
        return current;
    }

    public static synchronized void clear() {
        current = null;
    }
}
