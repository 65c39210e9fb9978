package unnamed;

import android.content.Context;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

/**
 * Holds the app's search info (hot words, engines) and the search protocol settings it was
 * configured with.
 */
public final class SearchInfoManager {
    private static SearchInfoManager instance;
    private SearchProtocolInfo protocolInfo;

    public static synchronized SearchInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchInfoManager();
        }
        return instance;
    }

    public void setProtocolInfo(SearchProtocolInfo info) {
        this.protocolInfo = info;
    }

    /**
     * Refreshes the search info for a position. It comes from the search service, whose client
     * gives none here, so the held info stays as it is.
     */
    public void update(int position) {
    }
}
