// Stand-in for the credit SDK's task uploader. There is no credit service, so no task is sent
// and the callback is never called.
package unnamed;

import android.content.Context;

public final class CreditTaskManager {
    private static CreditTaskManager instance;

    public static synchronized CreditTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new CreditTaskManager();
        }
        return instance;
    }

    public void uploadTask(int taskId, TaskCallback callback) {
    }
}
