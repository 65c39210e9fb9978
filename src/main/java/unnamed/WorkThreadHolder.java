/*
 * Lazily creates one HandlerThread named "WorkThread" and starts it in the constructor; callers
 * reach it through the thread field. Any Throwable while starting is swallowed, leaving the thread
 * unstarted.
 */
package unnamed;

import android.os.HandlerThread;

public final class WorkThreadHolder {

    public HandlerThread thread;
    private static volatile WorkThreadHolder instance;

    private WorkThreadHolder() {
        try {

            if (thread == null) {

                thread = new HandlerThread("WorkThread");
            }
            thread.start();
        } catch (Throwable ignored) {
        }
    }
    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized WorkThreadHolder getInstance() {

        if (instance == null) {
            instance = new WorkThreadHolder();
        }
        return instance;
    }

}
