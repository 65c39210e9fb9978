/*
 * Holds one lazily made, process-wide PropertyStore over the channel file, created with
 * double-checked locking on a volatile field so concurrent first calls build it only once.
 * loadChannels refreshes that instance in place, while reload swaps in a new one; code that kept
 * the old reference keeps reading its old values.
 */
package unnamed;

import android.content.Context;

/**
 * The search channel types from the cloud file "s_channel_type_global.prop".
 */
public final class NewsChannelManager extends PropertyStore {
    private static volatile NewsChannelManager instance;

    private NewsChannelManager(Context context) {
        super(context, "s_channel_type_global.prop");
    }

    public static NewsChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsChannelManager.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds on to an
                    // activity.
                    instance = new NewsChannelManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Rereads the channel file into the current instance. */
    public static void loadChannels(Context context) {
        getInstance(context).reload();
    }

    /** Replaces the shared instance with a freshly read one. */
    public static void reload(Context context) {
        synchronized (NewsChannelManager.class) {
            instance = new NewsChannelManager(context.getApplicationContext());
        }
    }

    /** Whether the news channel is offered ("news.enable", on unless the file sets 0). */
    public boolean isEnabled() {
        return getInt("news.enable", 1) == 1;
    }
}
