/*
 * Holds a channel tab's fixed position in the full channel list, its changeable title and its
 * selected flag.
 */
package unnamed;

/**
 * A channel tab of the locker search: its place in the full channel list and its title.
 */
public final class TabItem extends ChannelItem {
    public final int index;
    public String title;

    public TabItem(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
