// Stand-in for the ad SDK's native ad loader: it has no fill, so a load never loads an ad.
package unnamed;

import android.content.Context;

public final class NativeAdLoader {

    public static final class Builder {
        public Builder(Context context, String unitId) {
        }

        public Builder setAdStrategy(String strategy, long timeoutMillis) {
            return this;
        }

        public Builder setRequestOptions(AdRequestOptions options) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader();
        }
    }

    public void setAdListener(AdLoadListener listener) {
    }

    public boolean isLoading() {
        return false;
    }

    public void load() {
    }

    public void destroy() {
    }
}
