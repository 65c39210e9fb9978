package unnamed;

import android.content.Intent;

/**
 * Receives power and battery callbacks; register an instance using {ChargeStateMonitor.addListener()}.
 */
public interface PowerListener {
    void onPowerConnected();
    void onPowerDisconnected();
    /**
     * level and status come from the intent extras, defaulting to 45 and 4 when absent.
     */
    void onBatteryChanged(Intent batteryIntent, int level, int status);
}
