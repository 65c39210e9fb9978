package unnamed;

import android.content.Context;

/**
 * Remembers that a new download waits to be seen, so the download button shows its badge.
 */
public final class DownloadBadgeStore {
    private static DownloadBadgeStore instance;
    private final Context context;

    private DownloadBadgeStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadBadgeStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadBadgeStore(context);
        }
        return instance;
    }

    public void setHasNew(boolean hasNew) {
        SharedPrefsHelper.putBoolean(context, "sp_key_download_has_new", hasNew);
    }

    public boolean hasNew() {
        return SharedPrefsHelper.getBoolean(context, "sp_key_download_has_new", false);
    }
}
