/*
 * Reads ad settings as a process-wide singleton. Each getter takes a value from the local
 * ace_ad.prop properties, read as UTF-8, and passes it to the remote config reader as the fallback
 * for a remote key. The first getInstance call must supply a Context, and reinit swaps in a fresh
 * instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AceAdConfig extends PropertyStore {
    private static volatile AceAdConfig instance;
    Context context;
    RemoteConfigReader2 remoteConfig;

    private AceAdConfig(Context context) {
        super(context, "ace_ad.prop", "utf-8");
        this.context = context;
        this.remoteConfig = new RemoteConfigReader2();
    }

    public static AceAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AceAdConfig.class) {
                if (instance == null) {
                    instance = new AceAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Callers that kept the old instance go on reading it; only later getInstance calls see the
     * new one.
     */
    public static void reinit(Context context) {
        synchronized (AceAdConfig.class) {
            instance = new AceAdConfig(context.getApplicationContext());
        }
    }

    public final long getLongConfig(String local, String remote, long def) {
        long value = getLong(local, def);
        // The result is multiplied by 1000, so a configured 30 comes back as 30000.
        return this.remoteConfig.getLong(this.context, remote, value) * 1000;
    }

    public final int getIntConfig(String local, String remote, int def) {
        int value = getInt(local, def);
        return this.remoteConfig.getInt(this.context, remote, value);
    }

    public final String getStringConfig(String local, String remote, String def) {
        String value = get(local);
        if (TextUtils.isEmpty(value)) {
            value = def;
        }
        return this.remoteConfig.getString(this.context, remote, value);
    }
}
