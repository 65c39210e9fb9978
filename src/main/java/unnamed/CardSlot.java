package unnamed;

/**
 * Plain mutable pair of a slot index and a fixed flag, both public and writable.
 */
public final class CardSlot
{
    public int index;

    public boolean fixed;

    public CardSlot(int index, boolean fixed)
    {
        this.index = index;

        this.fixed = fixed;
    }
}
