/*
 * search reports the search to EventTracker, builds its URL with buildSearchUrl and starts the
 * locker web view with that URL and where the search came from.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.solrirel.searchlocker.activity.LockerWebViewActivity;
import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Runs the lock screen's searches: builds the result page's URL and opens it in the locker web
 * view, reporting the search.
 */
public final class SearchReporter {
    /** The channel's URL, else the first locker engine's, with the query in place of "%s". */
    public static String buildSearchUrl(Context context, String channelUrl, String query) {
        String template = channelUrl;
        if (TextUtils.isEmpty(template)) {
            List<SEInfo> engines = SearchInfoManager.getInstance(context).getSearchEngines("locker");
            // With no engines the template is empty, so the result is an empty string.
            template = engines.isEmpty() ? "" : engines.get(0).url;
        }
        // The query is percent-encoded before it replaces every %s; for example, "a b" placed into
        // "?q=%s" gives "?q=a%20b".
        return template.replace("%s", Uri.encode(query));
    }

    public static void search(Context context, String fromSource, String text, String trigger, String source, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("trigger_s", trigger);
        // An empty fromSource falls back to source in the report.
        bundle.putString("from_source_s", TextUtils.isEmpty(fromSource) ? source : fromSource);
        bundle.putString("from_page_s", page);
        EventTracker.sendBundle(67262837, bundle);
        Intent intent = new Intent(context, LockerWebViewActivity.class);
        // Because the channel URL is empty, the first locker engine's template is always the one
        // used here.
        intent.putExtra("extra_url", buildSearchUrl(context, "", text));
        intent.putExtra("extra_from_page", page);
        intent.putExtra("extra_from_source", source);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
