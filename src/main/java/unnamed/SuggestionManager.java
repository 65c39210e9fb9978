/*
 * One shared instance per process; the context argument is not used. The loader field stays null
 * until other code sets it.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the loader of the address bar's site suggestions while one is in use, so the browser
 * screen can stop it when it closes.
 */
public final class SuggestionManager {
    private static SuggestionManager instance;
    public SuggestionLoader loader;

    private SuggestionManager() {
    }

    public static synchronized SuggestionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SuggestionManager();
        }
        return instance;
    }
}
