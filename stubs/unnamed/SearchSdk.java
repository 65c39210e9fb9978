// Stand-in for the search SDK: takes its config and talks to no search service.
package unnamed;

import android.content.Context;

public final class SearchSdk {
    private static Config config;

    public static final class Config {
        public String packageName;
        public String channel;
        public int productId;
        public String clientId;
        public boolean reportEnabled;
        public SearchEventLogger logger;

        public static Config newConfig() {
            return new Config();
        }

        public void apply(Context context) {
            config = this;
        }
    }
}
