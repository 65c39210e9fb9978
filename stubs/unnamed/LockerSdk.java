// Stand-in for the lock-screen SDK's entry: holds the app's switches and context. Its screen
// on/off receiver takes the events and starts nothing.
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LockerSdk {
    private static LockerSdk instance;
    private static Context context;

    public String processName;
    public boolean mainProcess;
    public boolean coreProcess;
    public boolean enableScreenOnEvents;
    public boolean enableScreenOffEvents;
    public boolean enableScreenLock;
    public boolean enableLockerSettings;
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public static synchronized LockerSdk with(Application application) {
        if (instance == null) {
            instance = new LockerSdk();
            context = application;
        }
        return instance;
    }

    public static boolean isReady() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
