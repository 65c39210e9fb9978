// Stand-in for the shared remote config of the lock screen's modules. There is no config server:
// it holds no values, so every read gives the caller's default.
package unnamed;

import android.content.Context;

import java.util.Map;

public final class SharedConfig {
    private static SharedConfig instance;
    /** The config's values by short key: none without a server. */
    public Map<String, String> value;
    public final Decoder decoder = new Decoder();

    public static synchronized SharedConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SharedConfig();
        }
        return instance;
    }

    public String get(String key, String def) {
        return def;
    }

    /** Reads the value of a short key from the config's values. */
    public static final class Decoder {
        public String decode(Map<String, String> values, String key, String def) {
            return values == null || !values.containsKey(key) ? def : values.get(key);
        }
    }
}
