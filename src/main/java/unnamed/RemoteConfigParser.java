/*
 * Reads a key from the given PropertyStore and treats both a missing value and an empty one as
 * unset.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The local value of a config key, or the default when it is unset or empty.
 */
public final class RemoteConfigParser {
    public static String getValue(PropertyStore config, String key, String def) {
        String value = config.get(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
