/*
 * Keeps one shared property store for the locker-news interstitial; it is made on first use and
 * can be replaced by reload.
 */
package unnamed;

import android.content.Context;

/**
 * The interstitial shown on a locker news click, from "locker_click_news_interstitial.prop".
 */
public final class LockerNewsConfig extends PropertyStore {
    private static volatile LockerNewsConfig instance;

    private LockerNewsConfig(Context context) {
        super(context, "locker_click_news_interstitial.prop");
    }

    public static LockerNewsConfig from(Context context) {
        if (instance == null) {
            synchronized (LockerNewsConfig.class) {
                if (instance == null) {
                    instance = new LockerNewsConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Replaces the shared instance with a freshly read one. */
    public static void reload(Context context) {
        synchronized (LockerNewsConfig.class) {
            // Always builds a new store, under the same lock as the first creation; later from
            // calls return it, while callers that already hold the old store keep its values.
            instance = new LockerNewsConfig(context.getApplicationContext());
        }
    }
}
