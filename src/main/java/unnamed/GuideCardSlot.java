package unnamed;

/**
 * A slot of the locker that shows one guide card: the top slot or the untimed slot.
 */
public final class GuideCardSlot {
    public static final GuideCardSlot TOP = new GuideCardSlot();
    public static final GuideCardSlot UNTIME = new GuideCardSlot();

    private GuideCardManager.GuideCard current;

    public synchronized void show(GuideCardManager.GuideCard card) {
        current = card;
    }

    public synchronized boolean isShowing() {
        return current != null;
    }

    public synchronized GuideCardManager.GuideCard getCurrent() {
        return current;
    }

    public synchronized void clear() {
        current = null;
    }
}
