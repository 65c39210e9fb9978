/*
 * Counts outstanding Integer ids and ends the current process once none are left. addId records an
 * id; removeIdAndSchedule drops one, stores the given process name and, if the list is now empty,
 * starts a thread that sleeps 10 seconds. If the list is still empty then, the process is killed
 * when its name equals the stored name or that name plus ":news". Each new schedule interrupts the
 * previous thread, whose sleep then throws and is caught, so only the latest wait can kill.
 */
package unnamed;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ProcessKillScheduler {

    private static ProcessKillScheduler instance;

    /**
     * A plain list guarded by the static synchronized methods; an id added twice needs two
     * removals.
     */
    private List<Integer> pendingIds;
    private Thread killerThread;
    /**
     * Static and overwritten on each removal, so the killer thread checks against the latest name.
     */
    private static String processName;
    private static final String simpleName = ProcessKillScheduler.class.getSimpleName();

    private Runnable killRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                Thread.sleep(10000); // 10s
                // Re-checked after the wait, so an addId during the 10 seconds cancels the kill.
                if (pendingIds.size() == 0) {
                    String processname = ProcessUtils.getCurrentProcessName();
                    if (processname.equals(processName)) {
                        Process.killProcess(Process.myPid());

                    }
                    else if (processname.equals(processName + ":news")){

                        Process.killProcess(Process.myPid());

                    }
                }
            } catch (Exception ignored) {

            }
        }
    };

    private ProcessKillScheduler() {
        pendingIds = new ArrayList<>();
    }

    private static final synchronized ProcessKillScheduler getInstance() {

        if (instance == null) {
            instance = new ProcessKillScheduler();
        }
        return instance;
    }

    public static synchronized void addId(Integer id) {

        getInstance().pendingIds.add(id);

    }

    public static synchronized void removeIdAndSchedule(Integer id, String name) {

        ProcessKillScheduler scheduler= getInstance();
        // Boxed Integer, so this removes by value, not by index.
        scheduler.pendingIds.remove(id);
        processName= name;

        if (scheduler.pendingIds.size() == 0) {
            if (scheduler.killerThread != null) {
                scheduler.killerThread.interrupt();
            }
            scheduler.killerThread = new Thread(scheduler.killRunnable);
            scheduler.killerThread.start();
        }
    }


}
