/*
 * Keeps one app-wide instance on the application context. Every read of the engines reloads them:
 * the service's "homepage" list when it is non-empty, otherwise the bundled array parsed line by
 * line. The chosen index is stored as an int preference and clamped to the current list, so a
 * shorter list falls back to the first engine. Changing the index starts a background service
 * update and tells the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * The address bar's search engines and the one the user chose. Their list comes from the search
 * service (SearchInfoManager); until it has given one, the engines that the app ships
 * (R.array.browser_search_engines, "name|query url|colour") stand in. The choice is kept in the
 * preferences.
 */
public final class AddressBarSuggestHelper {
    private static final String KEY_SELECTED = "sp_key_selected_search_engine";
    private static AddressBarSuggestHelper instance;
    private final Context context;
    public List<SEInfo> seInfoList;
    /** Told when the engine changes (the address bar's icon). */
    public SearchEngineInfoListener infoListener;

    private AddressBarSuggestHelper(Context context) {
        this.context = context;
    }

    public static synchronized AddressBarSuggestHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived singleton from holding on to an
            // activity.
            instance = new AddressBarSuggestHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The engines as the search service last gave them: they are read again on each call. */
    public List<SEInfo> getSEInfoList() {
        loadSEInfoList();
        return seInfoList;
    }

    /** Reads the engines again. */
    public void loadSEInfoList() {
        List<SEInfo> fromService = SearchInfoManager.getInstance(context).getSearchEngines("homepage");
        if (fromService != null && !fromService.isEmpty()) {
            // Copied, so later changes to the service's own list do not alter seInfoList.
            seInfoList = new ArrayList<>(fromService);
            return;
        }
        List<SEInfo> list = new ArrayList<>();
        for (String line : context.getResources().getStringArray(R.array.browser_search_engines)) {
            // Split on a literal pipe; a line with fewer than three fields throws
            // ArrayIndexOutOfBoundsException below.
            String[] parts = line.split("\\|");
            SEInfo info = new SEInfo();
            info.name = parts[0];
            info.url = parts[1];
            info.color = parts[2];
            list.add(info);
        }
        seInfoList = list;
    }

    public int getSelectedIndex() {
        int index = SharedPrefsHelper.getInt(context, KEY_SELECTED, 0);
        // Example: a stored 5 with three engines gives 0.
        return index >= 0 && index < getSEInfoList().size() ? index : 0;
    }

    public SEInfo getSelected() {
        return getSEInfoList().get(getSelectedIndex());
    }

    public void setSelectedIndex(int index) {
        SharedPrefsHelper.putInt(context, KEY_SELECTED, index);
        refresh(context);
    }

    /** The engine's name; -1 (or any index out of the list) is the chosen one. */
    public String getSearchEngineName(int index) {
        List<SEInfo> list = getSEInfoList();
        // Example: with three engines, index 1 gives the second name, while -1 or 3 gives the
        // chosen engine's name.
        return (index >= 0 && index < list.size() ? list.get(index) : getSelected()).name;
    }

    /** The page that searches for words with the chosen engine. */
    public String getSearchUrl(String words) {
        String url = getSelected().url;
        // Every %s in the query url is replaced by the encoded words, so "a b" becomes a%20b; an
        // empty url gives null.
        return TextUtils.isEmpty(url) ? null : url.replace("%s", android.net.Uri.encode(words));
    }

    /**
     * Asks the search service for the engine list again, off the UI thread, and tells the
     * listener which engine is chosen, e.g. after the settings changed it.
     */
    public void refresh(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SearchInfoManager.getInstance(context).update(0);
            }
        });
        // The listener is told at once with the current choice; the service update above runs
        // later and is not waited for.
        if (infoListener != null) {
            infoListener.onSearchEngineChanged(getSelected());
        }
    }
}
