package unnamed;

import android.content.Context;

/**
 * The address bar's search engines. Their list comes from the search service (SearchInfoManager).
 */
public final class AddressBarSuggestHelper {
    private static AddressBarSuggestHelper instance;

    public static synchronized AddressBarSuggestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AddressBarSuggestHelper();
        }
        return instance;
    }

    /** Asks the search service for the engine list again, off the UI thread, e.g. after the settings changed the engine. */
    public void refresh(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SearchInfoManager.getInstance(context).update(0);
            }
        });
    }
}
