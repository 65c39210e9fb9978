/*
 * Singleton PropertyStore over "charginglocker_ad.prop", built on the application context. It
 * carries a RemoteConfigReader2 and reads per-type strategy strings from ChargePrefs.
 */
package unnamed;

import android.content.Context;

/**
 * The locker ad strategies: "charginglocker_ad.prop", with the strategy last saved per type.
 */
public final class ConfigStore extends PropertyStore {
    private static ConfigStore instance;

    public final Context context;
    public final RemoteConfigReader2 reader = new RemoteConfigReader2();

    private ConfigStore(Context context) {
        super(context, "charginglocker_ad.prop");
        this.context = context;
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getStrategy(int type) {
        // The key is built from the type, so type 3 reads "ad_strategy_3". The result is null when
        // nothing was stored.
        return ChargePrefs.getString(context, "ad_strategy_" + type, null);
    }
}
