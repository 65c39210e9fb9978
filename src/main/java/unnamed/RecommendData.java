/*
 * Groups the two related-news callback types; RecommendLoader turns the first into the second.
 */
package unnamed;

import java.util.List;

/**
 * Related-news delivery: LoadCallback is called on the news work thread, OnLoadListener on the
 * main thread.
 */
public final class RecommendData {
    public interface LoadCallback {
        void onLoaded(List<NewsItem> news);
    }

    public interface OnLoadListener {
        void onNewsLoaded(List<NewsItem> data);
    }
}
