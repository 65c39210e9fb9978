/*
 * Looks up the query-parameter name that SearchEngineConfig lists for the URL's host and returns
 * that parameter's value, or an empty string.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The title of a search page: the query of a known engine's result page, "" for other pages.
 */
public final class TitleResolver {
    private final Context context;

    private TitleResolver(Context context) {
        this.context = context;
    }

    public static TitleResolver getInstance(Context context) {
        // A new resolver on every call, holding the application context.
        return new TitleResolver(context.getApplicationContext());
    }

    public String resolveTitle(String url) {
        String param = SearchEngineConfig.getInstance(context).queryParams.get(ChannelInfoHelper.getHost(url));
        // Example: if the host maps to "q", a URL ending in ?q=cats yields "cats"; an unlisted
        // host or an absent parameter yields "".
        String query = TextUtils.isEmpty(param) ? null : Uri.parse(url).getQueryParameter(param);
        return query == null ? "" : query;
    }
}
