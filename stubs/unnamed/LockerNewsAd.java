// Stand-in for the ad SDK's interstitial request used for the locker-news ad. The SDK has no fill:
// load() reports that nothing was found.
package unnamed;

import android.content.Context;

public class LockerNewsAd {
    public final Request request = new Request();
    public final Loader adLoader = new Loader();
    private final String unitId;
    private Listener listener;

    LockerNewsAd(String unitId) {
        this.unitId = unitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        request.enabled = true;
        if (listener != null) {
            listener.onAdFailed(unitId);
        }
        request.enabled = false;
    }

    /** Hears how the request ends. */
    public interface Listener {
        void onAdLoaded(AdBlockHelper interstitial);

        void onAdFailed(String unitId);
    }

    /** Whether a request is running. */
    public static class Request {
        public boolean enabled;
    }

    public static class Loader {
        public void destroy() {
        }
    }

    public static class LockerNewsAdBuilder {
        private final String unitId;

        public LockerNewsAdBuilder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public LockerNewsAdBuilder setStrategy(String strategy, long timeoutMillis) {
            return this;
        }

        public LockerNewsAdBuilder setTimeoutStrategy(String strategy) {
            return this;
        }

        public LockerNewsAd build() {
            return new LockerNewsAd(unitId);
        }
    }
}
