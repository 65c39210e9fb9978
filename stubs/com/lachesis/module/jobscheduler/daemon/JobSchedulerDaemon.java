// Stand-in for the Lachesis keep-alive SDK's JobScheduler daemon; no job is scheduled.
package com.lachesis.module.jobscheduler.daemon;

public final class JobSchedulerDaemon {
    public static final class a {
    }
}
