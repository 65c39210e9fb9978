/*
 * Callback that ChannelAdapter calls with the item of the tapped cell.
 */
package unnamed;

public interface ChannelSelectListener {
    void onChannelSelected(ChannelItem item);
}
