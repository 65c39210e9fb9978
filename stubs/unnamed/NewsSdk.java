// Stand-in for the news SDK: holds the app's counter listener; with no news feed it counts nothing.
package unnamed;

import android.content.Context;

public final class NewsSdk {
    private static NewsSdk instance;

    public CounterListener counter;

    public interface CounterListener {
        void onCount(Context context, int code, int requestCount);

        void onEvent(Context context, int code);
    }

    public static synchronized NewsSdk getInstance() {
        if (instance == null) {
            instance = new NewsSdk();
        }
        return instance;
    }
}
