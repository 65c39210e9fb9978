/*
 * Builds a new object on every getInstance call rather than caching one. It walks
 * SearchInfoManager's engines and then its channels. For each URL template it records the host and
 * the name of the parameter whose value is the %s placeholder.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solrirel.searchprotocol.lib.SEChannelInfo;
import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * The search engines' hosts and the query parameter that each host's result pages carry, taken
 * from the URLs of the search service's engines and channels.
 */
public final class SearchEngineConfig {
    public Map<String, String> queryParams = new HashMap<String, String>();
    public List<String> engineHosts = new ArrayList<String>();

    public static SearchEngineConfig getInstance(Context context) {
        SearchEngineConfig config = new SearchEngineConfig();
        SearchInfoManager manager = SearchInfoManager.getInstance(context);
        for (SEInfo engine : manager.getSearchEngines("")) {
            config.add(engine.url);
        }
        for (SEChannelInfo channel : manager.getChannels()) {
            config.add(channel.channelUrl);
        }
        return config;
    }

    private void add(String template) {
        Uri uri = Uri.parse(template == null ? "" : template);
        String query = uri.getEncodedQuery();
        // A null template parses as empty, and a URL without a query or a host adds nothing.
        for (String pair : query == null || uri.getHost() == null ? new String[0] : query.split("&")) {
            if (pair.endsWith("=%s")) {
                // For example, query "q=%s&ie=utf8" on host h maps h to "q". A later URL on the
                // same host overwrites that name, while engineHosts keeps each host once, in the
                // order first seen.
                queryParams.put(uri.getHost(), pair.substring(0, pair.length() - 3));
                if (!engineHosts.contains(uri.getHost())) {
                    engineHosts.add(uri.getHost());
                }
            }
        }
    }
}
