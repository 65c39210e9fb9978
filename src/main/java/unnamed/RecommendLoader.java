/*
 * Wraps a main-thread Handler in a LoadCallback, so results from the work thread are posted as a
 * Runnable and reach loadListener later on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Hands the related news that RecommendManager finds to loadListener, on the main thread.
 */
public final class RecommendLoader {
    public final Context context;
    public RecommendData.OnLoadListener loadListener;
    public final RecommendData.LoadCallback loadCallback;

    public RecommendLoader(Context context) {
        this.context = context;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        this.loadCallback = new RecommendData.LoadCallback() {
            @Override
            public void onLoaded(final List<NewsItem> news) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // loadListener is read when the post runs, not when the news arrives, so a
                        // listener cleared in between is not called.
                        if (loadListener != null) {
                            loadListener.onNewsLoaded(news);
                        }
                    }
                });
            }
        };
    }
}
