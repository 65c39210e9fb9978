package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * The device state the locker and its cards check: screen, keyguard, charging and smart lock.
 */
public final class DeviceStateChecker {
    private static DeviceStateChecker instance;

    private final Context context;
    public final SmartLock smartLock = new SmartLock();
    public final BoostTracker boostTracker;

    private DeviceStateChecker(Context context) {
        this.context = context;
        boostTracker = new BoostTracker(context);
    }

    public static synchronized DeviceStateChecker getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStateChecker(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public boolean isCharging() {
        return BatteryState.getInstance(context).powerConnected;
    }

    /** The device is ready when the smart lock does not hold it. */
    public boolean isDeviceReady() {
        return !smartLock.settings.isActive();
    }

    /** The lock screen is in use: its window or activity shows. */
    public boolean isActive() {
        return LockerStatus.isShowing(context);
    }

    /** Cards may be shown: the locker is switched on and the screen is off or locked. */
    public boolean check() {
        return LockerConfigManager.getInstance(context).checkLockerStatus()
                && (!isScreenOn() || isKeyguardLocked());
    }

    public static final class SmartLock {
        public final Settings settings = new Settings();
    }

    /** Smart lock keeps the device unlocked (a trusted place or device). */
    public static final class Settings {
        public boolean isActive() {
            return false;
        }
    }

    /** Remembers which boost card was offered last. */
    public static final class BoostTracker {
        private final Context context;

        BoostTracker(Context context) {
            this.context = context;
        }

        public void onCardShown(int type) {
            ChargePrefs.setInt(context, "key_boost_l_sh_n", type);
        }
    }
}
