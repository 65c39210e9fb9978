/*
 * Loads native ads one at a time and keeps the most recent one for reuse. load hands a usable
 * cached ad straight to the listener. When a reload is forced, or the cached ad can no longer be
 * shown, it checks the optional limiter, builds a fresh loader from the request and starts it. The
 * loader's callback swaps the new ad into the one-slot cache and reports it. attachListener then
 * forwards the ad's shown and closed events to the caller's AdListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {
    public NativeAdLoader adLoader;
    public AdRequestLimiter adRequestLimiter;
    /**
     * When true, the replaced cached ad is destroyed and detached before it leaves the cache.
     */
    public boolean reuseView = true;
    /**
     * Holds at most one ad, because each newly loaded ad replaces index 0.
     */
    List<AdResponse> adViews;
    private Context appContext;

    public static final class AdRequest {
        boolean enabled;
        String adUnitId;
        String tag;
        public long requestInterval;
        public long retryDelay;
        public long timeoutMillis;
        public boolean preload;
        public boolean autoRefresh;
        public String placementId;
        /** How long to wait for the best-paying ad, whether to check the Facebook app first, the
         * other request kind, and when a loaded ad expires: the browser screen's ad lines set them. */
        public long bestWaitMillis;
        public boolean facebookCheck;
        public boolean alternateRequestType;
        public String expireStrategy;

        public AdRequest(String adUnitId, boolean enabled, String tag) {
            this.adUnitId = adUnitId;
            this.enabled = enabled;
            this.tag = tag;
        }
    }

    public interface AdListener {
        void onAdLoaded(AdResponse ad);

        void onError();

        void onAdShown();

        void onAdClosed();
    }

    public AdManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Does nothing for a null or disabled request, or while the current loader is still loading; z
     * forces a network load even when a usable ad is cached.
     */
    public final void load(AdRequest adRequest, final boolean z, final AdListener adListener) {
        if (adRequest != null && adRequest.enabled && (this.adLoader == null || !this.adLoader.isLoading())) {
            if (this.adViews == null) {
                this.adViews = new ArrayList();
            }
            AdResponse adResponse = null;
            if (this.adViews.size() > 0) {
                adResponse = (AdResponse) this.adViews.get(0);
            }
            if (adListener != null && adResponse != null) {
                adResponse.isExpired();
            }
            // The cached ad is reused unless a reload is forced or it is no longer usable.
            if (!(!z && adResponse != null && !adResponse.isExpired() && !adResponse.isImpressed() && !adResponse.isDestroyed())) {
                // The limiter throttles network loads only. With an interval of 60000 and a last
                // request 20000 ms ago, onRequestThrottled is called and no loader is built;
                // otherwise the current time is recorded before loading.
                if (this.adRequestLimiter != null) {
                    long lastRequestAdTime = this.adRequestLimiter.getLastRequestAdTime();
                    long adRequestInterval = this.adRequestLimiter.getAdRequestInterval();
                    if (System.currentTimeMillis() - lastRequestAdTime >= adRequestInterval) {
                        this.adRequestLimiter.setCurrentRequestAdTime(System.currentTimeMillis());
                    } else {
                        this.adRequestLimiter.onRequestThrottled();
                        return;
                    }
                }
                if (adRequest != null) {
                    // Each network load replaces the previous loader, so the isLoading check above
                    // refers to the latest request.
                    NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this.appContext, adRequest.adUnitId).setAdStrategy(adRequest.tag, adRequest.retryDelay);
                    AdRequestOptions.Builder optionsBuilder = new AdRequestOptions.Builder();
                    optionsBuilder.isCacheEnabled = true;
                    // Request fields map onto options: timeoutMillis sets the best-waiting time,
                    // autoRefresh the single-request-type switch, preload the Facebook check, and
                    // placementId the expire strategy.
                    optionsBuilder.bestWaitingTime = adRequest.timeoutMillis;
                    optionsBuilder.isSingleRequestType = adRequest.autoRefresh;
                    optionsBuilder.checkFacebook = adRequest.preload;
                    this.adLoader = builder.setRequestOptions(optionsBuilder.setExpireStrategy(adRequest.placementId).build()).build();
                    this.adLoader.setAdListener(new AdLoadListener() {
                        @Override
                        public final void onAdLoaded(AdResponse adResponse) {
                            if (adResponse != null) {
                                // Dropping the old ad before adding the new one keeps the cache at
                                // one entry.
                                if (AdManager.this.adViews != null && AdManager.this.adViews.size() > 0) {
                                    if (AdManager.this.reuseView) {
                                        AdResponse adResponse2 = (AdResponse) AdManager.this.adViews.get(0);
                                        adResponse2.destroy();
                                        adResponse2.attachView((View) null);
                                        adResponse2.setEventListener(null);
                                    }
                                    AdManager.this.adViews.remove(0);
                                }
                                AdManager.this.adViews.add(adResponse);
                                if (1 != 0) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded(adResponse);
                                    }
                                    // Shown and closed events of the new ad are routed to the same
                                    // listener.
                                    AdManager.this.attachListener(adResponse, adListener);
                                }
                            }
                        }

                        @Override
                        public final void onAdFailed(AdError adError) {
                            // Failures are reported only when a listener was given, and the
                            // AdError detail is not passed on.
                            if (adListener != null) {
                                adError.toString();
                                adListener.onError();
                            }
                        }
                    });
                    this.adLoader.load();
                }
            } else if (adListener != null) {
                adListener.onAdLoaded(adResponse);
                attachListener(adResponse, adListener);
            }
        }
    }

    /**
     * Replaces any event listener the ad had; with a null adListener the events are dropped.
     */
    final void attachListener(final AdResponse ad, final AdListener adListener) {
        ad.setEventListener(new AdResponse.EventListener() {
            @Override
            public final void onShown(View view) {
                if (ad != null && adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public final void onClosed(View view) {
                if (ad != null && adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
