/*
 * Samples the running app processes off the UI thread in a Bolts task and delivers the result to
 * the Listener on the UI thread. sample() notes the start time, readProcesses() runs on the
 * background executor, and the continuation then hands the start time, runningCount and the list
 * to the listener. readProcesses() counts every process into runningCount and builds the list of
 * other apps' background processes, each with its PSS. runningCount is shared by both threads; it
 * is set before readProcesses returns, ahead of the continuation that reads it.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.sword.taskmanager.processclear.ProcessRunningInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * Samples the running processes on a background thread and reports, on the UI thread, how many run
 * and which background processes of other apps could be killed, with their memory.
 */
public final class ProcessMonitor {
    private final Context context;
    private final Listener listener;
    /**
     * Count of all running processes, including those left out of the list; 0 when the system
     * returns none.
     */
    private int runningCount;

    public interface Listener {
        void onSampleReceived(long startTime, int runningCount, List<ProcessRunningInfo> list);
    }

    public ProcessMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        sample();
    }

    /**
     * Takes one sample; each call reports once.
     */
    public void sample() {
        // Taken before the background work starts, so it marks when the sample was requested, not
        // when it finished.
        final long startTime = System.currentTimeMillis();
        Task.call(new Callable<List<ProcessRunningInfo>>() {
            @Override
            public List<ProcessRunningInfo> call() {
                return readProcesses();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<ProcessRunningInfo>, Void>() {
            @Override
            public Void then(Task<List<ProcessRunningInfo>> task) {
                // continueWith runs even if readProcesses threw, and getResult() is then null.
                listener.onSampleReceived(startTime, runningCount, task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Processes of this app and those the user sees or perceives (importance below
     * IMPORTANCE_SERVICE) are left out.
     */
    private List<ProcessRunningInfo> readProcesses() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ProcessRunningInfo> list = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        runningCount = processes == null ? 0 : processes.size();
        if (processes == null) {
            return list;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process can host several packages; the first one is used, or the process name when
            // the list is null or empty.
            String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            // Importance values grow as a process becomes less needed, so this test keeps only
            // service-level and less important processes.
            if (process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    || context.getPackageName().equals(pkg)) {
                continue;
            }
            ProcessRunningInfo info = new ProcessRunningInfo();
            info.packageName = pkg;
            info.pid = process.pid;
            list.add(info);
        }
        // One getProcessMemoryInfo call covers all pids, and its array matches pids by index, so
        // pids are built in list order.
        if (!list.isEmpty()) {
            int[] pids = new int[list.size()];
            for (int i = 0; i < pids.length; i++) {
                pids[i] = list.get(i).pid;
            }
            Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(pids);
            for (int i = 0; i < pids.length; i++) {
                // getTotalPss() is in kB.
                list.get(i).memory = memory[i].getTotalPss();
            }
        }
        return list;
    }
}
