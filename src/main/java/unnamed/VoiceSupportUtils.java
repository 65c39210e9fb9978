package unnamed;

import android.content.Context;

import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

/** The chosen search engine, as the search reports name it. */
public final class VoiceSupportUtils {
    /** The name of the browser's search engine, "" when the search service gave none. */
    public static String getCurrentVoice(Context context) {
        List<SEInfo> engines = SearchInfoManager.getInstance(context).getSearchEngines("homepage");
        return engines.isEmpty() ? "" : engines.get(0).name;
    }
}
