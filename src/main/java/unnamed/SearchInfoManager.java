/*
 * One process-wide instance holds the last parsed SearchProtocolClient.Info. The constructor
 * restores it from the answer body cached in the default preferences. update replaces it with a
 * fresh answer and saves that body, and the getters hand out its lists. Listeners learn of each
 * update through broadcasts limited to this package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEChannelInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolClient;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

/**
 * Holds the app's search info (engines, hot words, channels, hot-word ranks) as the search
 * service last gave it, and the search protocol settings it was configured with. The answer is
 * kept in the preferences, so it outlives the process.
 */
public final class SearchInfoManager {
    private static SearchInfoManager instance;
    private SearchProtocolInfo protocolInfo;
    private final Context context;
    /**
     * Starts as a fresh Info and is replaced only by a successful parse.
     */
    private SearchProtocolClient.Info info = new SearchProtocolClient.Info();

    private SearchInfoManager(Context context) {
        this.context = context;
        // A cached body that fails to parse is ignored, which leaves the fresh Info in place.
        String cached = SharedPrefsHelper.getString(context, "search_info_cache", null);
        if (cached != null) {
            try {
                info = SearchProtocolClient.parseInfo(cached);
            } catch (Exception ignored) {
            }
        }
    }

    public static synchronized SearchInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setProtocolInfo(SearchProtocolInfo info) {
        this.protocolInfo = info;
    }

    /**
     * Asks the search service for the info of a position; a good answer replaces the held info.
     * Runs the request on the calling thread, so call it off the UI thread. Ends with the
     * service's "search_local_broadcast" top-rank update, telling whether the request succeeded,
     * and, when the engines changed, its engine ("se") update.
     */
    public void update(int position) {
        // A null body leaves the held info and the cache untouched and is reported as a failure.
        String body = SearchProtocolClient.fetchInfo(context, String.valueOf(position));
        boolean success = false;
        boolean enginesChanged = false;
        if (body != null) {
            try {
                SearchProtocolClient.Info answer = SearchProtocolClient.parseInfo(body);
                // Engines are compared by name and URL in list order, so a reordered or renamed
                // list counts as changed. The comparison must run before info is replaced.
                enginesChanged = !engineKey(answer.engines).equals(engineKey(info.engines));
                info = answer;
                // The raw body is saved rather than the parsed Info, so the constructor can parse
                // it again on the next launch.
                SharedPrefsHelper.putString(context, "search_info_cache", body);
                SharedPrefsHelper.putLong(context, "sp_key_top_rank_cache_save_time", System.currentTimeMillis());
                success = true;
            } catch (Exception ignored) {
            }
        }
        Intent intent = new Intent("search_local_broadcast");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("search_local_broadcast", "search_broadcast_type_top_rank");
        intent.putExtra("search_broadcast_request_and_parse_success", success);
        context.sendBroadcast(intent);
        if (enginesChanged) {
            // The engine broadcast is a copy of the top-rank intent with only the type extra
            // changed, so it also carries the success flag.
            context.sendBroadcast(new Intent(intent).putExtra("search_local_broadcast", "search_broadcast_type_se"));
        }
    }

    private static String engineKey(List<SEInfo> engines) {
        StringBuilder key = new StringBuilder();
        for (SEInfo engine : engines) {
            // Tabs separate the fields and newlines separate the entries, which gives one string
            // per list to compare.
            key.append(engine.name).append('\t').append(engine.url).append('\n');
        }
        return key.toString();
    }

    public List<SEInfo> getSearchEngines(String pos) {
        return info.engines;
    }

    public List<SEChannelInfo> getChannels() {
        return info.channels;
    }

    public List<TopRankCategory> getTopRankCategories(String pos) {
        return info.topRanks;
    }

    /** The general hot words, those of no scene. */
    public List<HWInfo> getHotWords() {
        return getHotWordsByScene("");
    }

    public List<HWInfo> getDefaultHotWords() {
        return getHotWords();
    }

    public List<HWInfo> getHotWords(String scene) {
        return getHotWordsByScene(scene);
    }

    public List<HWInfo> getHotWordsByScene(String scene) {
        List<HWInfo> words = new ArrayList<HWInfo>();
        for (HWInfo word : info.hotWords) {
            // TextUtils.equals treats two nulls as equal, so the empty scene matches words whose
            // scene is empty but not words whose scene is null. Each call returns a new list.
            if (TextUtils.equals(scene, word.scene)) {
                words.add(word);
            }
        }
        return words;
    }
}
