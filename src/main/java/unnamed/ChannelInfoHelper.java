/*
 * Static helpers for the search pages: a URL's host, the channel list that SearchInfoManager
 * keeps, and typed input turned into a URL through UrlUtils.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.solrirel.searchprotocol.lib.SEChannelInfo;

/**
 * The search service's channels, and URL helpers of the search pages.
 */
public final class ChannelInfoHelper {
    public static String getHost(String url) {
        // Null or empty input returns null before Uri.parse runs. A string with no authority part
        // also yields a null host.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    public static List<SEChannelInfo> getChannels(Context context) {
        return SearchInfoManager.getInstance(context).getChannels();
    }

    /** The URL that the input names, or "" when the input is text to search for. */
    public static String resolveDirectUrl(String input) {
        String url = UrlUtils.toUrl(input);
        // A null from UrlUtils becomes "", so callers test for emptiness rather than null.
        return url == null ? "" : url;
    }
}
