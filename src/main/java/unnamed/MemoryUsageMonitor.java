/*
 * Tracks device memory use through a ProcessMonitor, which it creates with itself as the listener.
 * Each received sample stores the sample's start time and running count, then calls
 * monitor.sample() again. Usage is computed on demand from current available memory against the
 * total captured at construction, and a threshold on that value marks memory as high.
 */
package unnamed;

import android.content.Context;

import com.sword.taskmanager.processclear.ProcessRunningInfo;

import java.util.List;

public final class MemoryUsageMonitor implements ProcessMonitor.Listener {


    private final ProcessMonitor monitor;

    private final Context appContext;

    public final long totalMemory;
    private long lastSampleTime = -1L;
    private int runningCount;

    private boolean sampled = false;
    public MemoryUsageMonitor(Context context) {

        this.appContext = context.getApplicationContext();
        this.monitor = new ProcessMonitor(context.getApplicationContext(), this);

        // Taken once at construction. getMemoryUsage passes it to getUsage.
        this.totalMemory = ProcessMemory.getTotalMemory();
    }

    @Override
    public final void onSampleReceived(long startTime, int runningCount, List<ProcessRunningInfo> list) {
        this.lastSampleTime = startTime;
        this.runningCount = runningCount;

        monitor.sample();

    }

    public final float getMemoryUsage() {
        return ProcessMemory.getUsage(ProcessMemory.getAvailableMemory(), this.totalMemory);
    }

    public final boolean isMemoryHigh() {
        // The threshold is inclusive: a usage of exactly 0.85 counts as high.
        return getMemoryUsage() >= 0.85F;
    }


}
