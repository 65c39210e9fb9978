package unnamed;

public final class BusEvent
{
    public final int type;

    public final Object item;

    public final Object itemExtra;

    @Override
    public final String toString() {
        return "ApusEvent{" +
                "id=" + type +
                "item=" + item +
                "itemExtra=" + itemExtra +
                '}';
    }

    /**
     * The public constructor always gives type 8 and a null itemExtra.
     */
    public BusEvent(Object item)
    {
        this(item, (byte) 0);
    }

    private BusEvent(Object item, byte ignored)
    {
        type = 8;
        this.item = item;
        itemExtra = null;
    }
}
