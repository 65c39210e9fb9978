/*
 * Singleton that the battery estimate reads device settings from. Whether auto brightness exists
 * and the brightness range are read once from framework resources. Charging, Bluetooth, mobile
 * data and power saving are checked live on each call. The static isCharging uses the singleton's
 * context, so getInstance must have run before it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

/**
 * The device settings and states that the battery time estimate reads.
 */
public final class DeviceState {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    private static DeviceState instance;

    public final Context context;
    public final boolean autoBrightnessSupported;
    public final int minBrightness;
    public final int maxBrightness;

    private DeviceState(Context context) {
        this.context = context;
        Resources res = Resources.getSystem();
        // getIdentifier returns 0 when the framework lacks the resource. Each value therefore has
        // a fallback: no auto brightness, and a range of 1 to 255.
        int id = res.getIdentifier("config_automatic_brightness_available", "bool", "android");
        autoBrightnessSupported = id != 0 && res.getBoolean(id);
        id = res.getIdentifier("config_screenBrightnessSettingMinimum", "integer", "android");
        minBrightness = id != 0 ? res.getInteger(id) : 1;
        id = res.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
        maxBrightness = id != 0 ? res.getInteger(id) : 255;
    }

    public static synchronized DeviceState getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceState(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Charging or full, from the sticky battery broadcast.
     */
    public static boolean isCharging() {
        // Registering a null receiver only returns the sticky battery intent, so nothing needs to
        // be unregistered. A null intent gives status -1, which reads as not charging.
        Intent battery = instance.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isBluetoothEnabled(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A device with no adapter gives false, and so does a SecurityException thrown while
            // reading it.
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * True when the active network is a mobile data connection.
     */
    public boolean hasCellular() {
        ConnectivityManager cm = (ConnectivityManager) SystemServices.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active default network is checked, so a device on Wi-Fi with mobile data also
        // on gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isPowerSaver() {
        PowerManager pm = (PowerManager) SystemServices.getSystemService(context, Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
