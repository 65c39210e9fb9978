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

    boolean isDestroyed();

    String getSource();

    String getPlacementId();

    CardType getAdType();

    AdInfo2 getAdInfo();

    /** Fills the views of the binder with the ad. */
    void bindView(AdViewBinder binder);

    /** As bindView, with only the given views taking clicks. */
    void bindView(AdViewBinder binder, java.util.List<View> clickViews);

    boolean isImpressed();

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
