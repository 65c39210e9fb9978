/*
 * Lazily created singleton that joins a local property file with the cloud reader. getInt reads
 * the local value first and lets RemoteConfigReader2 override it.
 */
package unnamed;

import android.content.Context;

/**
 * The news feed's ad settings, from "news_feed_ad.prop", each overridden by the cloud config's
 * value under its cloud key.
 */
public final class FeedAdConfig {
    private static volatile FeedAdConfig instance;
    private final Context context;
    public final PropertyStore properties;
    private final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    private FeedAdConfig(Context context) {
        this.context = context;
        this.properties = new PropertyStore(context, "news_feed_ad.prop");
    }

    public static FeedAdConfig getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking: the volatile field makes the fully built instance visible to
            // threads that skip the lock.
            synchronized (FeedAdConfig.class) {
                if (instance == null) {
                    instance = new FeedAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getInt(PropertyStore properties, String key, String cloudKey, int def) {
        // The store's value, or def when it has none, becomes the fallback handed to the cloud
        // reader. The store is a parameter, so a caller may pass properties or another
        // PropertyStore.
        return remoteConfig.getInt(context, cloudKey, properties.getInt(key, def));
    }
}
