// Stand-in for the credit SDK's task-upload callback.
package unnamed;

import android.content.Context;

public class TaskCallback {
    public TaskCallback(Context context) {
    }

    public TaskCallback(byte unused) {
    }

    public void onSuccess(BehaviourModel behaviourModel) {
    }

    public void onFailure(int errCode, String msg) {
    }
}
