/*
 * Singleton that answers the locker's questions about device state and owns the BoostTracker that
 * builds the boost card. check combines the locker switch from LockerConfigManager with the screen
 * and keyguard state. isCharging reads BatteryState, and isActive reads LockerStatus. For the
 * boost card, onCardShown stores the type and starts a ProcessMonitor; its sample callback builds
 * the card, passes it to SceneCardHelper and posts it on EventBus.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.sword.taskmanager.processclear.ProcessRunningInfo;
import com.taldario.locker.sdk.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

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
        // isInteractive is true while the screen is on; a missing power service counts as screen
        // off.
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
        // The locker switch must be on first. Then a screen that is off gives true whatever the
        // keyguard says, and a screen that is on and unlocked gives false.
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

    /**
     * Makes the boost card that the guide card manager picked: the apps running in the background,
     * read by ProcessMonitor, with their icons; the card goes to its slot like any scene card.
     */
    public static final class BoostTracker implements ProcessMonitor.Listener {
        private final Context context;
        /**
         * Set by onCardShown and read in the sample callback, so a card gets the type of the
         * latest onCardShown call.
         */
        private int type;

        BoostTracker(Context context) {
            this.context = context;
        }

        public void onCardShown(int type) {
            this.type = type;
            // A new monitor starts on every call, and each sample callback builds a card of its
            // own.
            new ProcessMonitor(context, this).start();
        }

        @Override
        public void onSampleReceived(long startTime, int runningCount, List<ProcessRunningInfo> list) {
            BoostCard boostCard = new BoostCard();
            boostCard.card = new GuideCardManager.GuideCard();
            boostCard.card.type = type;
            boostCard.card.position = SceneCardConfig.getInstance(context).getBoostCardPosition();
            // info and card point to the same object, so the type and position set on card are
            // seen through either field.
            boostCard.info = boostCard.card;
            // The list size both picks the plural form and fills in the count, so 3 apps give the
            // "many" title with 3 in it.
            boostCard.title = context.getResources().getQuantityString(R.plurals.card_boost_title, list.size(), list.size());
            boostCard.actionText = context.getString(R.string.card_boost_action);
            boostCard.iconResId = R.drawable.ic_card_boost;
            boostCard.appIcons = new ArrayList<>();
            for (ProcessRunningInfo info : list) {
                try {
                    // Apps whose package is no longer found are skipped, so appIcons can be
                    // shorter than the count in the title.
                    boostCard.appIcons.add(context.getPackageManager().getApplicationIcon(info.packageName));
                } catch (PackageManager.NameNotFoundException ignore) {
                }
            }
            // The card goes to SceneCardHelper first; only then is event 385 posted with it.
            SceneCardHelper.showCard(boostCard.card, boostCard);
            EventBus.getDefault().post(new BusEvent(385, boostCard));
        }
    }
}
