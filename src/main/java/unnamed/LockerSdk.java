/*
 * Holds the process-wide locker entry, the application it was started with and the flags that the
 * app sets. On screen-off, the receiver shows the locker, shows pending cards and posts bus event
 * 348, but only when its checks pass.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * The lock screen's entry: the app's switches and context, and the screen on/off receiver. When
 * the screen goes off, the locker shows if the user turned it on and the remote switch and the
 * control strategy allow it.
 */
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
    /**
     * Screen on and off broadcasts reach only receivers that are registered at runtime, so this
     * does nothing until it is registered.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The checks short-circuit from left to right, so the user's switch and the config
            // check are read only when the flag is on and the screen went off.
            if (enableScreenOffEvents && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                    && LockerSettings.isLockerEnabled(context)
                    && LockerConfigManager.getInstance(context).checkLockerStatus()) {
                LockerWindowManager.showLockerByState(context);
                SceneCardHelper.showPendingCards(context);
                EventBus.getDefault().post(new BusEvent(348));
            }
        }
    };

    public static synchronized LockerSdk with(Application application) {
        // The first call wins; a later call returns the same instance and keeps the first
        // application.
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
