// Stand-in for the stats SDK's feature switches.
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class FeatureFlags {
    private static final Map<FeatureKey, Boolean> FLAGS = new EnumMap<>(FeatureKey.class);

    public static synchronized void set(FeatureKey key, boolean enabled) {
        FLAGS.put(key, enabled);
    }
}
