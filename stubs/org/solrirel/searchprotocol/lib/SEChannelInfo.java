// Stand-in for the search-protocol SDK's search channel (web, news, video...); channelUrl holds "%s".
package org.solrirel.searchprotocol.lib;

public class SEChannelInfo {
    public String channelKey;
    public String channelUrl;
    public String channelName;
    public int isNative;
}
