/*
 * Immutable event with an integer type and up to two payload objects; what and data always hold
 * the same values as type and item.
 */
package unnamed;

public final class BusEvent
{
    public final int type;

    public final Object item;

    public final Object itemExtra;

    /**
     * The same id and object under the names the locker reads.
     */
    public final int what;

    public final Object data;

    @Override
    public final String toString() {
        return "ApusEvent{" +
                "id=" + type +
                "item=" + item +
                "itemExtra=" + itemExtra +
                '}';
    }

    public BusEvent(Object item)
    {
        // The single-object form always uses type 8; the byte argument only lets it reach a
        // separate private constructor.
        this(item, (byte) 0);
    }

    private BusEvent(Object item, byte ignored)
    {
        this(8, item, null);
    }

    public BusEvent(int type)
    {
        this(type, null, null);
    }

    public BusEvent(int type, Object item)
    {
        this(type, item, null);
    }

    public BusEvent(int type, Object item, Object itemExtra)
    {
        this.type = what = type;
        this.item = data = item;
        this.itemExtra = itemExtra;
    }
}
