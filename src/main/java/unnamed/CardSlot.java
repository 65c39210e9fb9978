package unnamed;

/**
 * Plain mutable pair of a slot index and an enabled flag, both public and writable.
 */
public final class CardSlot
{
    public int index;

    public boolean enabled;

    public CardSlot(int index, boolean enabled)
    {
        this.index = index;

        this.enabled = enabled;
    }
}
