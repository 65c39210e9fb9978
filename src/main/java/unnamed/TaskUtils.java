package unnamed;

import bolts.Task;

public final class TaskUtils {

    public static void delayThen(long delay, TaskContinuation<Void, Void> handler) {
        // handler runs on TaskExecutors.executor after delay ms. Reading the error marks a failure
        // as observed, so bolts does not report it as unobserved.
        Task.delay(delay)
                .continueWith(handler, TaskExecutors.executor)
                .continueWith(new TaskContinuation<Void, Object>() {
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
