package unnamed;

import android.content.Context;

/**
 * The address bar's search engines. Their list comes from the search service, whose client gives
 * none here, so refresh finds nothing new.
 */
public final class AddressBarSuggestHelper {
    private static AddressBarSuggestHelper instance;

    public static synchronized AddressBarSuggestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AddressBarSuggestHelper();
        }
        return instance;
    }

    /** Re-reads the engine list, e.g. after the settings changed the engine. */
    public void refresh(Context context) {
    }
}
