/*
 * A plain holder that pairs a channel with its selected flag; ChannelAdapter reads both when it
 * binds a cell.
 */
package unnamed;

import org.solrirel.searchprotocol.lib.SEChannelInfo;

/**
 * One channel of the search channel bar, and whether it is the selected one.
 */
public class ChannelItem {
    public SEChannelInfo channelInfo;
    public boolean selected;
}
