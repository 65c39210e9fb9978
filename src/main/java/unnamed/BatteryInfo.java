/*
 * Listens to ChargeStateMonitor's power and battery broadcasts and copies them into the shared
 * BatteryState. Each change feeds SceneCardHelper: the low-power check runs on every battery
 * change and on unplug, and the charge-complete card appears when the status first turns full
 * while plugged in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the battery through ChargeStateMonitor for the scene cards: the level, charging, the
 * low-power check on each change, and the charge-complete card.
 */
public final class BatteryInfo implements PowerListener {
    private final Context context;
    public final ChargeStateMonitor monitor;
    /**
     * Reads 100 until the first battery broadcast arrives.
     */
    public int batteryLevel = 100;
    /**
     * The status from the previous broadcast, 0 before the first one, used to catch the move into
     * full.
     */
    private int status;

    public BatteryInfo(Context context) {
        // The application context outlives any screen that creates this object.
        this.context = context.getApplicationContext();
        monitor = new ChargeStateMonitor(this.context);
        // The listener is added before the receivers are scheduled, so the first broadcasts are
        // not lost.
        monitor.addListener(this);
        monitor.scheduleRegisterPowerReceiver();
        monitor.scheduleRegisterBatteryReceiver();
    }

    public boolean isCharging() {
        return BatteryState.getInstance(context).powerConnected;
    }

    @Override
    public void onPowerConnected() {
        BatteryState.getInstance(context).powerConnected = true;
        EventBus.getDefault().post(new BusEvent(380));
    }

    @Override
    public void onPowerDisconnected() {
        BatteryState.getInstance(context).powerConnected = false;
        SceneCardHelper.checkLowPowerCard(context);
    }

    @Override
    public void onBatteryChanged(Intent batteryIntent, int level, int status) {
        BatteryState state = BatteryState.getInstance(context);
        state.level = level;
        state.status = status;
        // Plug state comes from the broadcast extra, so it also corrects a missed connect or
        // disconnect event.
        state.powerConnected = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0;
        batteryLevel = level;
        // Only the transition counts. A status going from charging (2) to full (5) while plugged
        // shows the card once; later full broadcasts match the stored status and are skipped.
        if (status == BatteryManager.BATTERY_STATUS_FULL && this.status != status && state.powerConnected) {
            SceneCardHelper.showChargingFinishCard(context, new AdRecord());
        }
        this.status = status;
        // Runs on every broadcast, after the state above is stored.
        SceneCardHelper.checkLowPowerCard(context);
    }
}
