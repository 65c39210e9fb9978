package unnamed;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the stats SDK: it takes its config and reports nothing.
 */
public final class StatsSdk {

    public static class Config {
        public String appKey;
        public String clientId;
        public Set<String> disabledFields;
    }

    public interface Callback {
    }

    public static void setCallback(Callback callback) {
    }

    public static void init(Context context, Config config) {
    }
}
