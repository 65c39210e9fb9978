/*
 * Process-wide holder, built on the application context, for the native ad loader and the last ad
 * it delivered. LoadListener stores each loaded ad in the manager and then posts an AdLoadedEvent
 * on the default EventBus. Screens such as CleanDialog then check isAdReady and show the ad.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the uninstall cleaner's ad loader and the ad it loaded.
 */
public final class CleanAdManager {
    private static CleanAdManager instance;
    public NativeAdLoader adLoader;
    public AdResponse adResponse;
    public Context context;

    private CleanAdManager(Context context) {
        this.context = context;
    }

    public static synchronized CleanAdManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds on to an
            // activity.
            instance = new CleanAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAdReady() {
        // An ad counts as ready only while it exists and has not expired; an expired ad stays
        // stored but is ignored.
        return adResponse != null && !adResponse.isExpired();
    }

    /** Keeps the loaded ad and tells the cleaner screen. */
    public static final class LoadListener implements AdLoadListener {
        private final CleanAdManager manager;

        public LoadListener(CleanAdManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdLoaded(AdResponse ad) {
            // The new ad replaces the earlier one before the event is posted, so subscribers find
            // the new one.
            manager.adResponse = ad;
            EventBus.getDefault().post(new AdLoadedEvent());
        }

        /** With no ad the cleaner still opens, without one. */
        @Override
        public void onAdFailed(AdError error) {
        }
    }
}
