/*
 * Wraps the cn.shuzilm.core Main library behind static calls that share one initialized flag. init
 * starts a one-time background thread that calls Lausanne.a and then posts Main.init to the front
 * of the main thread's queue, which sets the flag. logEvent returns null until the flag is set.
 * getQueryId runs the same two setup steps on the caller's thread if the flag is still false.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lausanne.Lausanne;

/**
 * 事件统计控制
 */
public final class AnalyticsSdk {
    /**
     * getAndSet is atomic, so concurrent init calls start the setup thread at most once.
     */
    private static AtomicBoolean initStarted = new AtomicBoolean();
    /**
     * Set true right after Main.init runs, either in the posted runnable or in getQueryId.
     */
    private static boolean initialized = false;

    public static void init(Context context) {
        if (!initStarted.getAndSet(true)) {
            startInit(context);
        }
    }
    public static void setStore(String store) {
        Main.setConfig("store", store);
    }

    private static void startInit(final Context context) {
        try {
            // Loads the Main class before the thread starts; a ClassNotFoundException is ignored.
            Class.forName("cn.shuzilm.core.Main");
        } catch (ClassNotFoundException e1) {
        }

        new Thread("SMI") {
            @Override
            public void run() {
                Lausanne.a(context, "du");
                // Lausanne.a has already finished on the background thread, so Main.init runs
                // after it, on the main thread, ahead of anything already queued there.
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        Main.init(context, "YOUR_SHUZILM_APP_KEY");
                        initialized = true;
                    }
                });
            }
        }.start();
    }

    public static Map logEvent(Context context, String key, String pkg, String filter,
                               AbstractCallback callback) {
        // Passes a fixed 1 to onEvent, and skips the call entirely, returning null, while setup is
        // unfinished.
        return initialized ? Main.onEvent(context, key, pkg, filter, 1, callback) : null;
    }


    public static int setData(String k, String v) {
        return Main.setData(k, v);
    }

    public static String getQueryId(Context context, String tid) {
        // Runs setup here if the asynchronous init has not finished, so getQueryID always gets an
        // initialized Main.
        if (!initialized) {
            Lausanne.a(context, "du");
            Main.init(context, "YOUR_SHUZILM_APP_KEY");
            initialized = true;
        }
        return Main.getQueryID(context, tid, null);
    }


}
