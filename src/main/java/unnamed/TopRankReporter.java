/*
 * Singleton on the application context. reportClick sends a rank-click report to the search
 * service on the bolts background executor, and RefreshTask asks SearchInfoManager for fresh data.
 * reportClick returns at once; the Task it starts is not kept, so the caller never sees its result
 * or its errors.
 */
package unnamed;

import android.content.Context;

import bolts.Task;

import java.util.concurrent.Callable;

import org.solrirel.searchprotocol.lib.SearchProtocolClient;

/**
 * Talks to the search service for the hot board: refreshes its ranks and records taps on them.
 */
public final class TopRankReporter {
    private static TopRankReporter instance;
    public final Context context;

    private TopRankReporter(Context context) {
        this.context = context;
    }

    public static synchronized TopRankReporter getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the singleton from holding on to an activity;
            // only the first caller's context is used.
            instance = new TopRankReporter(context.getApplicationContext());
        }
        return instance;
    }

    /** Records a tap on the rank entry with the given id, off the UI thread. */
    public void reportClick(int id) {
        // TopRankReporter$2 carries the reporter and the id into the background callable.
        Task.call(new TopRankReporter$2(this, id), Task.BACKGROUND_EXECUTOR);
    }

    /** Asks the search service for new ranks; the answer comes as its "search_local_broadcast". */
    public static final class RefreshTask implements Runnable {
        private final TopRankReporter reporter;
        private final String pos;

        public RefreshTask(TopRankReporter reporter, String pos) {
            this.reporter = reporter;
            this.pos = pos;
        }

        @Override
        public void run() {
            SearchInfoManager.getInstance(reporter.context).update(0);
        }
    }
}

/** Records a tap on the rank entry with the given id. */
final class TopRankReporter$2 implements Callable<Object> {
    private final TopRankReporter reporter;
    private final int id;

    TopRankReporter$2(TopRankReporter reporter, int id) {
        this.reporter = reporter;
        this.id = id;
    }

    @Override
    public Object call() {
        // Runs on a background thread and returns null, since the report has no result to hand
        // back.
        SearchProtocolClient.reportTopRankClick(reporter.context, id);
        return null;
    }
}
