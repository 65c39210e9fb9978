package unnamed;

import bolts.Continuation;
import bolts.Task;

public final class TaskUtils {

    public static void delayThen(long delay, Continuation<Void, Void> handler) {
        // handler runs on the UI thread after delay ms. Reading the error marks a failure
        // as observed, so bolts does not report it as unobserved.
        Task.delay(delay)
                .continueWith(handler, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Void, Object>() {
                    @Override
                    public final Object then(Task<Void> task) throws Exception {
                        if (task != null) {
                            task.getError();
                        }
                        return null;
                    }
                });
    }

}
