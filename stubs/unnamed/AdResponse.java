package unnamed;

import android.view.View;

/**
 * Stand-in for the ad SDK's loaded native ad. The SDK has no fill, so none is ever loaded.
 */
public interface AdResponse {
    CardType getCardType();

    boolean isExpired();

    /** Shows the ad in the given view. */
    void attachView(View view);

    void setListener(Listener listener);

    void destroy();

    /** The ad's texts and images. */
    AdContent getContent();

    /** Binds the ad to the views the binder names. */
    void prepare(NativeAdViewBinder binder);

    boolean isImpressed();

    boolean isDestroyed();

    /** Hears the ad being shown and closed. */
    void setEventListener(EventListener listener);

    /** Hears the ad's clicks and impressions. */
    interface Listener {
    }

    interface EventListener {
        void onShown(View view);

        void onClosed(View view);
    }
}
