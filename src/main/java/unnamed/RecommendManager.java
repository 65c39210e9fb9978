/*
 * Keeps two sets of news ids, favourites and read, as string sets in the news_store preferences.
 * Callers post a FavoriteQuery or RecommendQuery as the message obj. The handler then reads the
 * favourite state, or fetches news and marks each read item, and calls the query's listener or
 * callback on the work thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The news store: favourite and read articles, kept in preferences, and related news from the
 * feed. Messages to handler run on the shared work thread: 7 answers a FavoriteQuery, 10 a
 * RecommendQuery.
 */
public final class RecommendManager {
    private static RecommendManager instance;
    final Context context;
    private final SharedPreferences store;
    public Handler handler;

    public static final class FavoriteQuery {
        public long newsId;
        public FavoriteListener listener;
    }

    public static final class RecommendQuery {
        public RecommendData.LoadCallback callback;
        public int category;
        public int count;
        public String title;
    }

    private RecommendManager(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("news_store", Context.MODE_PRIVATE);
        // Bound to the shared work thread's looper, so queries run one at a time, off the main
        // thread.
        handler = new Handler(WorkThreadHolder.getInstance().thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 7:
                        // obj must match what; a wrong type fails this cast on the work thread.
                        FavoriteQuery favoriteQuery = (FavoriteQuery) msg.obj;
                        favoriteQuery.listener.onFavoriteStateChanged(favoriteQuery.newsId,
                                ids("favorites").contains(String.valueOf(favoriteQuery.newsId)));
                        break;
                    case 10:
                        RecommendQuery query = (RecommendQuery) msg.obj;
                        // Each fetched item is marked read by looking up its id in the read set as
                        // it is now.
                        List<NewsItem> news = NewsFeedClient.load(RecommendManager.this.context, query.category, query.title, query.count);
                        Set<String> read = ids("read");
                        for (NewsItem item : news) {
                            item.read = read.contains(String.valueOf(item.id));
                        }
                        // Runs on the work thread; RecommendLoader's callback moves the result to
                        // the main thread.
                        query.callback.onLoaded(news);
                        break;
                }
            }
        };
    }

    /** One manager per application context. */
    public static synchronized RecommendManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity, so the instance is rebuilt only when a different application
        // context object arrives.
        if (instance == null || instance.context != appContext) {
            instance = new RecommendManager(appContext);
        }
        return instance;
    }

    public void onNewsClicked(long newsId) {
        // Ids are stored as decimal strings, e.g. 42 as "42", to match the lookups above.
        setMember("read", newsId, true);
    }

    public void setFavorite(long newsId, boolean favorite) {
        setMember("favorites", newsId, favorite);
    }

    private Set<String> ids(String key) {
        // A copy, because the set getStringSet returns must not be modified; callers change the
        // copy and write it back.
        return new HashSet<String>(store.getStringSet(key, new HashSet<String>()));
    }

    /**
     * synchronized so two updates cannot both read the old set and lose one change; apply() writes
     * in the background.
     */
    private synchronized void setMember(String key, long newsId, boolean member) {
        Set<String> ids = ids(key);
        if (member) {
            ids.add(String.valueOf(newsId));
        } else {
            ids.remove(String.valueOf(newsId));
        }
        store.edit().putStringSet(key, ids).apply();
    }
}
