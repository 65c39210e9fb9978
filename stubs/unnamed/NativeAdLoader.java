// Stand-in for the ad SDK's native ad loader: it has no fill, so a load answers its listener with
// a no-fill error.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    private AdLoadListener listener;

    public void setAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return false;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(new AdError("no fill"));
                }
            }
        });
    }

    public void destroy() {
    }
}
