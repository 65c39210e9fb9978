/*
 * Singleton that holds a main-thread Handler and a Runnable asking SceneCardHelper to show pending
 * cards. Both are public, so the task can be posted to and removed from the same main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * After the locker resets, looks for the next guide card to show.
 */
public final class DelayedRefresher {
    private static DelayedRefresher instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask;

    private DelayedRefresher(final Context context) {
        // The task captures the application context that getInstance passes, so it holds no
        // activity.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                SceneCardHelper.showPendingCards(context);
            }
        };
    }

    public static synchronized DelayedRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new DelayedRefresher(context.getApplicationContext());
        }
        return instance;
    }
}
