/*
 * Turns each process sample into a kill pass. onSampleReceived asks ActivityManager to kill every
 * listed package's background processes, sums their memory, and stamps the last successful boost
 * time when anything was listed. It then reports the total to listener. The listener is read at
 * callback time, so it must be set before the monitor delivers a sample.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.sword.taskmanager.processclear.ProcessRunningInfo;

import java.util.List;

/**
 * Memory boost: kills the background processes that ProcessMonitor samples and reports the memory
 * they held. The caller sets the listener, checks the cool-down and starts processMonitor with this
 * helper as its listener.
 */
public final class BoostHelper implements ProcessMonitor.Listener {
    public final Context context;
    public BoostListener listener;
    public ProcessMonitor processMonitor;

    public interface BoostListener {
        /**
         * releasedSize is in KB.
         */
        void onMemoryReleased(long releasedSize);
    }

    public BoostHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onSampleReceived(long startTime, int runningCount, List<ProcessRunningInfo> list) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long released = 0;
        for (ProcessRunningInfo info : list) {
            am.killBackgroundProcesses(info.packageName);
            // The memory is added as the sample reports it, whether or not the kill freed it; two
            // entries of 100 and 250 give 350.
            released += info.memory;
        }
        // An empty sample still reports 0 to the listener but leaves the stored boost time
        // unchanged.
        if (!list.isEmpty()) {
            SharedPrefsHelper.putLong(context.getApplicationContext(), "sp_key_last_boost_success_time", System.currentTimeMillis());
        }
        if (listener != null) {
            listener.onMemoryReleased(released);
        }
    }
}
