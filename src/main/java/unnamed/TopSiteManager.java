/*
 * Singleton on the application context that sends a top-site request either to SearchInfoManager
 * or to HotSitesManager, chosen by a flag.
 */
package unnamed;

import android.content.Context;

/**
 * The home page's top sites after the search service's broadcast: the first time, when the
 * service has never answered, they are asked of the service (on a worker thread, RequestTask);
 * otherwise the stored sites are read again and handed to the home page.
 */
public final class TopSiteManager {
    private static TopSiteManager instance;
    private final Context context;

    private TopSiteManager(Context context) {
        // Taking the application context keeps the singleton from holding on to an activity; only
        // the first caller's context is used.
        this.context = context.getApplicationContext();
    }

    public static synchronized TopSiteManager getInstance(Context context) {
        if (instance == null) {
            instance = new TopSiteManager(context);
        }
        return instance;
    }

    /** fromService asks the search service again; its answer comes back as its broadcast. */
    public void requestTopSites(boolean fromService) {
        if (fromService) {
            // The false branch calls HotSitesManager.refresh instead and makes no request to the
            // service.
            SearchInfoManager.getInstance(context).update(0);
        } else {
            HotSitesManager.getInstance(context).refresh();
        }
    }

    /** Asks the search service on a worker thread. */
    public static final class RequestTask implements Runnable {
        private final TopSiteManager manager;

        public RequestTask(TopSiteManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Always takes the service path; whoever runs this Runnable decides the thread.
            manager.requestTopSites(true);
        }
    }
}
