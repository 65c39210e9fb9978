/*
 * Estimates remaining battery time for a battery level from the current device settings. Display,
 * sync, charging, radio, location, ringer and preference states become a feature score
 * (brightnessScore) and a usage cost (usageScore). A base time comes from the timeSteps table by
 * level, the level-scaled usage cost is subtracted, and the remainder is split into a fixed 67
 * percent share plus a share that shrinks as the feature score grows. Returns -1 when DeviceState
 * gives no instance.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class BatteryTimeEstimator {
    /**
     * Entries 0 to 9 are levels 0 to 9; entry 9 + n is level 10 * n for n from 1 to 10, so entry
     * 19 is level 100.
     */
    private static final long[] timeSteps = {
            0, 11, 22, 34, 45, 57, 68, 80, 91, 103,
            117, 289, 468, 675, 820, 1055, 1216, 1405, 1606, 1833
    };
    /**
     * Every use multiplies by this and divides by 1488 again, so at its value of 1488 the scaling
     * leaves values unchanged.
     */
    private static int baseScale = 1488;

    public static long estimateBatteryTime(Context context, int level) {
        //default case
        long time = -1;
        long base;
        long usageScore;
        long saveScore;

        //change battery time based on the brightness factor
        int brightnessScore;
        boolean isAutoBright;
        int brightnessPercentage;

        boolean autoRotate;
        boolean autoSync;
        boolean charging;
        boolean autoHaptic;
        boolean cellularNetwork;
        boolean wifi;
        boolean bluetooth;
        boolean gps;
        boolean ringer;
        boolean vibrate;
        boolean autoClean;
        boolean battSave;

        DeviceState state = DeviceState.getInstance(context);
        if (state == null) {
            return time;
        }

        isAutoBright = state.autoBrightnessSupported && Settings.System.getInt(
                state.context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

        // Maps the raw brightness onto 0 to 100 between the device's min and max; with min 0, max
        // 255 and raw 128 this gives 12800 / 255 = 50. A raw value below min gives a negative
        // percentage, which the usage step prices separately.
        brightnessPercentage = ((Settings.System.getInt(
                state.context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                40) - state.minBrightness) * 100) / (state.maxBrightness - state.minBrightness);

        // Later blocks add to this score, and a higher score lowers the final estimate.
        brightnessScore = (isAutoBright || (brightnessPercentage > 15)) ? 2 : 0;

        /*
         * Score if the screen timeout is longer than 15 seconds
         */
        boolean screenOff = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                -1) / 1000 > 15;
        // The timeout setting is in milliseconds; a missing setting defaults to -1, which divides
        // to 0 and counts as short.
        if (screenOff) {
            brightnessScore += 0.2f;
        }

        /*
         * Score if auto rotate is enabled
         */
        autoRotate = Settings.System.getInt(
                state.context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                0) != 0;
        if (autoRotate) {
            brightnessScore += 0.3f;
        }

        /*
         * Score ++1 if auto sync is on.
         */
        autoSync = ContentResolver.getMasterSyncAutomatically();
        if (autoSync) {
            brightnessScore++;
        }

        /*
         * Score ++2 if charging now
         */
        charging = DeviceState.isCharging();
        if (charging) {
            brightnessScore += 2;
        }

        /*
         * Score if Haptic feedback is on
         */
        int isAutoHaptic = 0;
        try {
            // Read without a default, so a missing setting throws; the empty catch leaves the
            // value at 0 and haptics count as off.
            isAutoHaptic = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Exception e) {
        }
        autoHaptic = (isAutoHaptic == 1);
        if (autoHaptic) {
            brightnessScore += 0.1f;
        }

        /*
         * If is using data service, score ++6
         */
        cellularNetwork = state.hasCellular();
        if (cellularNetwork) {
            brightnessScore += 6;
        }

        /*
         * Score ++5 if wi-fi is on
         */
        int status = 0;

        WifiManager wifiManager = (WifiManager) SystemServices.getSystemService(state.context, Context.WIFI_SERVICE);
        if (wifiManager != null) {
            status = wifiManager.getWifiState();
        }

        // A Wi-Fi radio that is still enabling counts as on; a null WifiManager leaves status at
        // 0, which matches neither state.
        wifi = (status == WifiManager.WIFI_STATE_ENABLING
                || status == WifiManager.WIFI_STATE_ENABLED);
        if (wifi) {
            brightnessScore += 5;
        }

        /*
         * Score ++8 if bluetooth is on
         */
        bluetooth = DeviceState.isBluetoothEnabled(context);
        if (bluetooth) {
            brightnessScore += 8;
        }

        /*
         * Score ++5 if gps is on
         */
        String providers = Settings.Secure.getString(
                state.context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // The allowed-providers setting is a comma-separated list, so this looks for the gps
        // entry; a null list counts as off.
        gps = providers != null && providers.contains(LocationManager.GPS_PROVIDER);
        if (gps) {
            brightnessScore += 5;
        }

        /*
         * Score if ringer is on
         */
        AudioManager audioManager = (AudioManager) SystemServices.getSystemService(state.context, Context.AUDIO_SERVICE);
        ringer = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
        if (ringer) {
            brightnessScore += 0.2f;
        }

        /*
         * Score if vibrate is on
         */
        AudioManager am = (AudioManager) SystemServices.getSystemService(state.context, Context.AUDIO_SERVICE);
        // Vibrate counts as on in vibrate mode, and in normal mode only when the
        // vibrate-when-ringing setting (SDK 16 and up) or the older ringer vibrate setting is on;
        // any other mode gives false.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrate = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (DeviceState.sdkInt >= 16) {
                    vibrate = Settings.System.getInt(
                            state.context.getContentResolver(),
                            Settings.System.VIBRATE_WHEN_RINGING,
                            0) != 0;
                } else {
                    am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                    vibrate = (am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER))
                            == AudioManager.VIBRATE_SETTING_ON;
                }
                break;
            default:
                vibrate = false;
                break;
        }
        if (vibrate) {
            brightnessScore += 0.2f;
        }

        /*
         * Score ++3 if auto-clean is disabled
         */
        autoClean = !SharedPrefsHelper.getBoolean(
                context,
                "sp_key_batt_sav_auto_clean_enabled",
                false);
        // autoClean is the inverse of the stored preference, so the 3 points are added when
        // auto-clean is off or never stored.
        if (autoClean) {
            brightnessScore += 3;
        }

        /*
         * Battery Saver
         */
        battSave = state.isPowerSaver();

        /*
         * Base battery time, interpolated from the table by level
         */
        if (level <= 0) {
            base = 0;
        } else if (level < 10) {
            base = timeSteps[level];
        } else if (level < 100) {
            // Interpolates linearly between the two tens entries around the level: for level 35
            // they are entry 12 (468) and entry 13 (675) with offset 5, so base = 5 * 207 / 10 +
            // 468 = 103 + 468 = 571. Level 10 lands exactly on entry 10 (117).
            int lowIndex = 9 + (level / 10);
            int highIndex = 10 + (level / 10);
            int offset = level % 10;
            base = (offset * (timeSteps[highIndex] - timeSteps[lowIndex]) / 10)
                    + timeSteps[lowIndex];
        } else {
            base = timeSteps[19];
        }
        base = base * baseScale / 1488;

        /*
         * Usage cost from the brightness value and the enabled features
         */
        usageScore = 0;
        // Above 75, 50 or 25 percent costs 308, 252 or 189, a negative percentage costs 71, and 0
        // to 25 percent costs nothing; exactly 50 falls in the 189 band.
        if (brightnessPercentage > 75) {
            usageScore += 308;
        } else if (brightnessPercentage > 50) {
            usageScore += 252;
        } else if (brightnessPercentage > 25) {
            usageScore += 189;
        } else if (brightnessPercentage < 0) {
            usageScore += 71;
        }

        // add the time value
        usageScore += (autoSync ? 152 : 0) + (wifi ? 152 : 0) +
                (bluetooth ? 163 : 0) + (gps ? 137 : 0) + (charging ? 134 : 0);
        usageScore -= ((battSave) ? 313 : 0);
        // Scales the cost by the level as a percentage, truncating: brightness 189 plus Wi-Fi 152
        // at level 50 gives 341 * 50 / 100 = 170.
        usageScore = usageScore * level * baseScale / 1488 / 100;

        //base time - the usage time
        long remaining = base - usageScore;
        // With base 820 at level 50 and cost 170, remaining is 650 and saveScore 67 * 650 / 100 =
        // 435; a score of 7 then gives 26 * 650 / 100 + 435 = 169 + 435 = 604.
        saveScore = 67 * remaining / 100;

        time = (33 - brightnessScore) * remaining / 100 + saveScore;

        return time;
    }
}
